package com.ralbetec.android.analysis.sharjah.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程顺序执行后台任务，结果回到主线程
 */
public class ThreadUtils {
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    public static <T> void executeBySingle(final SimpleTask<T> task) {
        SINGLE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    public abstract static class SimpleTask<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }
}
