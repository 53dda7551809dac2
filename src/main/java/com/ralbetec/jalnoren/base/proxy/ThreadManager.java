package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程池：立即或延时执行任务
 */
public class ThreadManager {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "ThreadManager");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskDisposable run(Runnable runnable) {
        return delay(runnable, 0);
    }

    public static TaskDisposable delay(Runnable runnable, long delayMillis) {
        return new TaskDisposable(EXECUTOR.schedule(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, delayMillis, TimeUnit.MILLISECONDS));
    }
}
