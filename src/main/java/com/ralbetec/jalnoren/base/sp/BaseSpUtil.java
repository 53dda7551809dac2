package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * SharedPreferences 封装，子类给出文件名
 */
public abstract class BaseSpUtil {

    protected abstract String getSpName();

    protected SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
