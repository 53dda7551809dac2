package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Locale;

/**
 * 应用级帮助方法
 */
public class BBAppHelper {

    /**
     * 国际版：有 Google Play 购买模块
     */
    public static boolean isInternationalApp() {
        return com.jalnoren.utils.ApkUtil.isInternationalApp();
    }

    public static int getVersionCode() {
        return BBHelper.getVersionCode();
    }

    public static String getVersionName() {
        return BBHelper.getVersionName();
    }

    /**
     * 渠道号（meta-data UMENG_CHANNEL）
     */
    public static String getChannel() {
        Bundle metaData = BBHelper.getAppMetaData();
        return metaData == null ? "" : metaData.getString("UMENG_CHANNEL", "");
    }

    public static AppStartInfo getAppStartInfo() {
        return AppStartInfo.get();
    }

    /**
     * 模块回调在 UI 线程分发
     */
    public static boolean callbackOnUIThread() {
        return true;
    }

    /**
     * 把 context 的语言恢复为系统语言
     */
    public static void resetLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (!Locale.getDefault().equals(configuration.getLocales().get(0))) {
            configuration.setLocale(Locale.getDefault());
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
