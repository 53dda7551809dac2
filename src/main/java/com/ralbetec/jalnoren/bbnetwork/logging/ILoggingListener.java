package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * 请求开始与结束的监听；两次收到的是同一个 NetLogging
 */
public interface ILoggingListener {
    void onStart(NetLogging netLogging);

    void onEnd(NetLogging netLogging);
}
