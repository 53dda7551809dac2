package com.jalnoren.listeners;

/**
 * 控制台日志回调
 */
public interface LogFuncListener {
}
