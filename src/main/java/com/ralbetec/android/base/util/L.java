package com.ralbetec.android.base.util;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 平台日志：多段消息拼成一行输出，只在需要打印日志时输出
 */
public class L {

    public static void d(String tag, String... msgs) {
        if (BBHelper.printLog()) {
            Log.d(tag, TextUtils.join(" ", msgs));
        }
    }

    public static void i(String tag, String... msgs) {
        if (BBHelper.printLog()) {
            Log.i(tag, TextUtils.join(" ", msgs));
        }
    }

    public static void e(String tag, String... msgs) {
        if (BBHelper.printLog()) {
            Log.e(tag, TextUtils.join(" ", msgs));
        }
    }
}
