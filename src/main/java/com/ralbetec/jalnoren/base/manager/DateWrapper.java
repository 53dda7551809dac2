package com.ralbetec.jalnoren.base.manager;

/**
 * 网络时间：记录网络时间与本机时钟之差
 */
public class DateWrapper {
    private static final DateWrapper INSTANCE = new DateWrapper();
    private long netTimeOffset;

    public static DateWrapper getInstance() {
        return INSTANCE;
    }

    public void setNetRealTime(long realTime) {
        netTimeOffset = realTime - System.currentTimeMillis();
    }
}
