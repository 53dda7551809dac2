package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;

/**
 * 平台的 SharedPreferences 读写，按文件名取实例
 */
public class SpUtil {
    private static final String DEFAULT_NAME = "bb_sp_util";
    private final SharedPreferences preferences;

    private SpUtil(String name) {
        preferences = BBModuleManager.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SpUtil getInstance(String name) {
        return new SpUtil(name);
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void set(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void set(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean has(String key) {
        return preferences.contains(key);
    }
}
