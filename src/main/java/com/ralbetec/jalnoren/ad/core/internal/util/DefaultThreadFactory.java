package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按名称编号的后台线程
 */
public class DefaultThreadFactory implements ThreadFactory {
    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();

    public DefaultThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, mName + "-" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
