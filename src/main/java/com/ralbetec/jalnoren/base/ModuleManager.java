package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.ModuleExistException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块管理：按名称保存 BBModule，取模块时返回它的实现
 */
public class ModuleManager {
    private static final Map<String, BBModule> modules = new ConcurrentHashMap<>();

    public static void addModule(String name, BBModule module) throws ModuleExistException {
        if (modules.putIfAbsent(name, module) != null) {
            throw new ModuleExistException(name);
        }
    }

    /**
     * @return 已注册模块的名称（新的列表，可修改）
     */
    public static List<String> listModules() {
        return new ArrayList<>(modules.keySet());
    }

    /**
     * @return 该名称的模块本身，未注册时为 null
     */
    public static BBModule getBaseModule(String name) {
        return modules.get(name);
    }

    /**
     * @return the module's implementation, or null when no module of that name and type exists
     */
    public static <T> T getModule(String name, Class<T> type) {
        BBModule module = modules.get(name);
        Object impl = module == null ? null : module.getModuleImpl();
        return type.isInstance(impl) ? type.cast(impl) : null;
    }
}
