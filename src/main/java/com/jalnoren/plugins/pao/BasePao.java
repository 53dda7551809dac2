package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 插件访问层：按名称取已注册模块的实现
 */
public class BasePao {

    public static Object getPlugin(String name) {
        return AppModuleManager.get().getModule(name);
    }
}
