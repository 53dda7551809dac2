package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

public class SPUtil {
    public static int getInt(Context context, String spName, String key, int defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String spName, String key, int value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String spName, String key, String defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
