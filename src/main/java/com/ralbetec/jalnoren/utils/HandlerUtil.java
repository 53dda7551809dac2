package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class HandlerUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    /**
     * 在主线程中时立即执行，否则投放到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
