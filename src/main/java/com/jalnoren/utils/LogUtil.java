package com.jalnoren.utils;

/**
 * 框架日志（只在需要打印日志时输出）
 */
public class LogUtil {

    public static void log(String msg) {
        com.ralbetec.jalnoren.base.proxy.LogUtil.d("jalnoren", msg);
    }
}
