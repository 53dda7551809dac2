package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 封装，子类给出文件名
 */
public abstract class BaseSpUtil {

    protected abstract String getSpName();

    /**
     * 是否使用 MMKV；MMKV 不在本构建中，两种取值都存于 SharedPreferences
     */
    protected boolean userMMKV() {
        return false;
    }

    protected SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public List<String> allKeys() {
        return new ArrayList<>(sp().getAll().keySet());
    }
}
