package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 基础库代理的替换入口
 */
public class BaseModuleManager {

    /**
     * 基础库日志改由平台日志输出
     */
    public static void replacePlatformLog() {
        LogUtil.replacePlatformLog();
    }
}
