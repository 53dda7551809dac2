package com.jalnoren.utils;

import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 应用日志，只在需要打印日志时输出
 */
public class BBLogUtil {
    private static final String TAG = "BBLogUtil";
    private static final String STARTUP_FLOW = "StartupFlow";
    private static final String AD = "BBAd";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BBHelper.printLog()) {
            Log.d(tag, msg);
        }
    }

    /**
     * 启动流程日志
     */
    public static void startupFlow(String msg) {
        d(STARTUP_FLOW, msg);
    }

    /**
     * 广告日志
     */
    public static void ad(String msg) {
        d(AD, msg);
    }
}
