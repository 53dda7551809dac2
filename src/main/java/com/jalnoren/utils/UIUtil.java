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
}
