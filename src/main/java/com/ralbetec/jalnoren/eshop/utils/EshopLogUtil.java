/*
 * Sends debug, warning and error logs to LogUtil under one fixed shop tag, passing the message and
 * format arguments through unchanged.
 */
package com.ralbetec.jalnoren.eshop.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class EshopLogUtil {
    private static final String TAG = "【矩阵商城】";

    public static void d(String msg, Object... objects) {
        LogUtil.d(TAG, msg, objects);
    }

    public static void w(String msg, Object... objects) {
        LogUtil.w(TAG, msg, objects);
    }

    public static void e(String msg, Object... objects) {
        LogUtil.e(TAG, msg, objects);
    }
}
