package com.ralbetec.android.base;

/**
 * 同名模块已注册
 */
public class ModuleExistException extends Exception {
    public ModuleExistException(String moduleName) {
        super("module exists: " + moduleName);
    }
}
