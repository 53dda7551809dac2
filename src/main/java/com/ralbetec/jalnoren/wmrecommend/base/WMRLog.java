package com.ralbetec.jalnoren.wmrecommend.base;

import android.util.Log;

/**
 * 日志：i 只在显示日志时输出（调试或 debug.wmr.jalnoren.log.mode 为 1），t、e、error 总是输出
 */
public class WMRLog {

    public interface StackMessageProvider {
        String getMessage();
    }

    public static void i(String tag, String msg) {
        if (WMRBaseConfig.isShowLog()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void t(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String method, String msg) {
        Log.e(tag, method + ": " + msg);
    }

    /**
     * 调用栈只在显示日志时才生成
     */
    public static void stack(String tag, StackMessageProvider provider) {
        if (WMRBaseConfig.isShowLog()) {
            Log.i(tag, provider.getMessage());
        }
    }
}
