package com.ralbetec.android.analysis.exception;

/**
 * 不接受初始化的模块名
 */
public class ModuleRejectInitException extends Exception {
    public ModuleRejectInitException(String message) {
        super(message);
    }
}
