package com.jalnoren.bridge;

import com.jalnoren.contract.LogController;

/**
 * 描述：调试日志上报，转给 "Log" 服务
 */
public class DebugReporter extends BridgeBase {

    private static final String serviceKey = "Log";

    public static void report(String msg) {
        LogController log = getService(serviceKey);
        if (null == log) {
            return;
        }
        log.logAll(msg);
    }

    public static void log(String msg, String className, int level) {
        LogController log = getService(serviceKey);
        if (null == log) {
            return;
        }
        log.logWithLevel(className, msg, level);
    }

    public static void log(String msg) {
        LogController log = getService(serviceKey);
        if (null == log) {
            return;
        }
        log.logMessage(msg);
    }
}
