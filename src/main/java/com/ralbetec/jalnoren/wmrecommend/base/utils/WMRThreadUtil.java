package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程：工作线程池、一个数据库线程、主线程
 */
public class WMRThreadUtil {
    private static ExecutorService workExecutor;
    private static ExecutorService dbExecutor;
    private static Handler uiHandler;

    public static synchronized void init() {
        if (workExecutor == null) {
            workExecutor = Executors.newCachedThreadPool();
            dbExecutor = Executors.newSingleThreadExecutor();
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postWorkThread(Runnable runnable) {
        init();
        workExecutor.execute(runnable);
    }

    public static void postDbWorkThread(Runnable runnable) {
        init();
        dbExecutor.execute(runnable);
    }

    public static void postUiThread(Runnable runnable) {
        postUiThread(runnable, 0);
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        init();
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeUiThread(Runnable runnable) {
        init();
        uiHandler.removeCallbacks(runnable);
    }
}
