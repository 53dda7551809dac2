package com.ralbetec.jalnoren.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 游戏数据存储：保存在 setSp 指定的 SharedPreferences 文件中
 */
public class GameSpUtil {
    private static String spName = "game_sp";
    private static GameSpUtil instance;
    private final SharedPreferences sp;

    private GameSpUtil(String name) {
        sp = BBHelper.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 设置游戏的 sp 文件，之后 getInstance 使用该文件
     */
    public static synchronized void setSp(String name) {
        spName = name;
        instance = null;
    }

    public static synchronized GameSpUtil getInstance() {
        if (instance == null) {
            instance = new GameSpUtil(spName);
        }
        return instance;
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public float get(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void set(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void set(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void set(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
