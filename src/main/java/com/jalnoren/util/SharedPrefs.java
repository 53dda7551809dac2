/*
 * Wraps SharedPreferences access through the application context: typed get and put methods use
 * one default file named by prefsName, and getStringFrom and putStringTo use a file named by the
 * caller. Each call looks the file up again through App.get(), and each put or remove is saved
 * with commit, which writes synchronously to disk and whose success result is ignored.
 */
package com.jalnoren.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 描述：SharedPreference包装类
 */
public class SharedPrefs {
    /**
     * Public and mutable; changing it moves every later default read and write to another file,
     * since getDefaultPrefs reads it on each call.
     */
    public static String prefsName = "Cocos2dxPrefsFile";

    private static SharedPreferences getDefaultPrefs() {
        return App.get().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * The context returns the same cached instance for the same name, so repeated lookups are
     * cheap.
     */
    private static SharedPreferences getPrefs(String name) {
        return App.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 判断指定的key是否存在
     *
     */
    public static boolean hasKey(String key) {
        SharedPreferences sp = getDefaultPrefs();
        return sp.contains(key);
    }

    /**
     * 删除指定的key
     *
     */
    public static void removeKey(String key) {
        SharedPreferences sp = getDefaultPrefs();
        sp.edit().remove(key).commit();
    }

    /**
     * putString2 and getString2 only forward to putString and getString on the default file.
     */
    public static void putString2(String key, String value) {
        putString(key, value);
    }

    public static String getString2(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * 保存一个String类型的key-value
     *
     */
    public static void putString(String key, String value) {
        SharedPreferences sp = getDefaultPrefs();
        sp.edit().putString(key, value).commit();
    }

    /**
     * 取一个String类型的key对应的值
     *
     */
    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = getDefaultPrefs();
        // Returns defaultValue when the key is missing; a key stored with another type makes the
        // getter throw ClassCastException.
        return sp.getString(key, defaultValue);
    }

    /**
     * 保存一个int类型的key-value
     *
     */
    public static void putInt(String key, int value) {
        SharedPreferences sp = getDefaultPrefs();
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 取一个int类型的key对应的值
     *
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = getDefaultPrefs();
        return sp.getInt(key, defaultValue);
    }

    /**
     * 保存一个long类型的key-value
     *
     */
    public static void putLong(String key, long value) {
        SharedPreferences sp = getDefaultPrefs();
        sp.edit().putLong(key, value).commit();
    }

    /**
     * 取一个long类型的key对应的值
     *
     */
    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = getDefaultPrefs();
        return sp.getLong(key, defaultValue);
    }

    /**
     * 保存一个boolean类型的key-value
     *
     */
    public static void putBoolean(String key, Boolean value) {
        // value is auto-unboxed, so passing a null Boolean throws NullPointerException.
        SharedPreferences sp = getDefaultPrefs();
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 取一个boolean类型的key对应的值
     *
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getDefaultPrefs();
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 保存一个float类型的key-value
     *
     */
    public static void putFloat(String key, float value) {
        SharedPreferences sp = getDefaultPrefs();
        sp.edit().putFloat(key, value).commit();
    }

    /**
     * 取一个float类型的key对应的值
     *
     */
    public static float getFloat(String key, float defaultValue) {
        SharedPreferences sp = getDefaultPrefs();
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 取指定prefs中的一个String类型key对应的值
     *
     */
    public static String getStringFrom(String prefs, String key,
                                       String defaultValue) {
        // prefs names the file; a file not yet written reads as empty and returns defaultValue.
        SharedPreferences sp = getPrefs(prefs);
        return sp.getString(key, defaultValue);
    }

    /**
     * 保存一个String类型到指定的prefs下的key
     *
     */
    public static void putStringTo(String prefs, String key, String value) {
        SharedPreferences sp = getPrefs(prefs);
        sp.edit().putString(key, value).commit();
    }
}
