package com.ralbetec.android.base;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 平台模块管理：按名称保存 IModule
 */
public class BBModuleManager {
    private static final Map<String, IModule> modules = new ConcurrentHashMap<>();
    private static Application sContext;

    public static void init(Application application) {
        sContext = application;
    }

    public static Application getContext() {
        return sContext;
    }

    public static void addModule(String name, IModule module) throws ModuleExistException {
        if (modules.putIfAbsent(name, module) != null) {
            throw new ModuleExistException(name);
        }
    }

    /**
     * 以 module 替换同名模块，没有同名模块时直接注册
     */
    public static void replaceModule(String name, IModule module) {
        modules.put(name, module);
    }

    public static IModule getModule(String name) {
        return modules.get(name);
    }
}
