package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.bbnetwork.logging.LoggingController;

/**
 * 网络库的全局管理：请求日志的监听与解密
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private final LoggingController loggingController = new LoggingController();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public LoggingController getLoggingController() {
        return loggingController;
    }
}
