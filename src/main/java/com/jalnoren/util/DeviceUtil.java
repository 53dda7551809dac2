package com.jalnoren.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

/**
 * 设备与应用环境
 */
public class DeviceUtil {

    public static Context getContext() {
        return App.get();
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    public static int getScreenWidth() {
        return App.get().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.get().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 延时投递到主线程执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * 投递到主线程执行
     */
    public static void runOnMainThread(Runnable runnable) {
        Environment2.runOnMainThread(runnable);
    }

    /**
     * @return 名为 key 的字符串资源
     */
    public static String getStringByKey(String key) {
        return Environment2.getStringByName(key);
    }

    /**
     * @return 本应用中 type 类型、名为 name 的资源 id，没有时为 0
     */
    public static int getResId(String type, String name) {
        return ResUtil.getResId(App.get(), name, type);
    }

    /**
     * @return 当前语言代码
     */
    public static String getLangCode() {
        return LanguageUtil.getLanguage();
    }

    public static int dpToPx(int dp) {
        return ParentCenterUtils.dpToPx(dp);
    }

    public static boolean isTablet() {
        return UIUtil.isTablet();
    }

    public static void setBackgroundRes(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
