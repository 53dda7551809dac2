package com.ralbetec.jalnoren.wmrecommend.base;

import android.content.Context;

/**
 * SDK 的全局键值（SharedPreferences "wmr_app_global"）
 */
public class WMRAppGlobal {
    private static final String SP_NAME = "wmr_app_global";

    public static String getString(String key) {
        return WMRBaseConfig.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setString(String key, String value) {
        WMRBaseConfig.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
