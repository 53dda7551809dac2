/*
 * Owns one background HandlerThread, named by the subclass, and posts or cancels Runnables on it,
 * creating the thread at construction and again whenever it has died.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * HandlerThreadManager类 HandlerThreadManager 线程管理。
 */
public abstract class HandlerThreadManager {
    private Handler handler;
    private HandlerThread handlerThread;

    public HandlerThreadManager() {
        try {
            ensureThreadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确保线程的状态
     */
    private void ensureThreadState() {
        if (handlerThread != null && handlerThread.isAlive()) {
            return;
        }
        // The lock is the class object, shared by every subclass instance; the check is repeated
        // inside it so two callers cannot both start a thread.
        synchronized (HandlerThreadManager.class) {
            if ((handlerThread == null) || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread(getThreadTag());
                handlerThread.start();
                // getLooper() waits until the new thread's looper is ready.
                handler = new Handler(handlerThread.getLooper());
            }
        }
    }


    public void cancel(final Runnable runnable) {
        try {
            ensureThreadState();
            handler.removeCallbacks(runnable);
        } catch (Exception e) {

        }
    }

    /**
     * 在线程中执行任务
     *
     * @param runnable
     */
    public void post(final Runnable runnable) {
        try {
            ensureThreadState();
            handler.post(runnable);
        } catch (Exception e) {
            // If the handler cannot be used, for example when it is still null after a failed
            // start, the task is handed to ThreadManager instead of being lost.
            ThreadManager.run(runnable);
        }
    }

    /**
     * 子类实现
     *
     * @return 返回线程标识，用作HandlerThread的名称
     */
    protected abstract String getThreadTag();
}
