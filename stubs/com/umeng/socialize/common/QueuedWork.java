package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng share SDK (not in the registry): runs work on the main thread.
 */
public class QueuedWork {
    public static void runInMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
