package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.concurrent.TimeUnit;

/**
 * 后台任务：doInBackground 在后台线程执行，onSuccess 回到主线程
 */
public class ThreadUtil {

    public static <T> void executeByCached(SimpleTask<T> task) {
        executeByCachedWithDelay(task, 0, TimeUnit.MILLISECONDS);
    }

    public static <T> void executeByCachedWithDelay(SimpleTask<T> task, long delay, TimeUnit unit) {
        ThreadManager.delay(() -> {
            try {
                T result = task.doInBackground();
                HandlerUtil.post(() -> task.onSuccess(result));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, unit.toMillis(delay));
    }

    public abstract static class SimpleTask<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }
}
