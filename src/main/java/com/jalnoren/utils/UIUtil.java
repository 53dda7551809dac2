package com.jalnoren.utils;

import android.content.res.Configuration;
import android.os.Build;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 界面相关工具
 */
public class UIUtil {

    /**
     * 在主线程中时立即执行，否则投放到主线程
     */
    public static void postTaskSafely(Runnable task) {
        HandlerUtil.runOnUiThread(task);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isTablet() {
        Configuration configuration = BBHelper.getAppContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static String getString(int resId) {
        return BBHelper.getAppContext().getString(resId);
    }

    /**
     * 当前界面语言，如 "zh"、"en"
     */
    public static String getLanguage() {
        return BBHelper.getAppContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static int px2Dip(int px) {
        return Math.round(px / BBHelper.getAppContext().getResources().getDisplayMetrics().density);
    }
}
