package com.jalnoren.contract;

import com.jalnoren.listeners.LogFuncListener;

/**
 * Logging entry points at different levels.
 */
public interface LogController {
    /**
     * @param msgs 内容
     */
    void logAll(String... msgs);

    /**
     * @param className 类Tag
     * @param msg       内容
     * @param monLevel  哪个阶段的日志
     */
    void logWithLevel(String className, String msg, int monLevel);

    /**
     * 调试工具 输出信息
     *
     * @param msg         信息内容
     */
    void logMessage(String msg);

    /**
     * 控制台打印的日志
     */
    void logWithListener(String tag, LogFuncListener logFuncListener);
}
