package com.ralbetec.jalnoren.base.thread;

import java.util.concurrent.Future;

/**
 * 已投放的任务，可取消
 */
public class TaskDisposable {
    private final Future<?> future;

    public TaskDisposable(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(false);
    }
}
