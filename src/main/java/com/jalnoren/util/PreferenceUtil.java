package com.jalnoren.util;

/**
 * 键值开关（存于 SharedPrefs）
 */
public class PreferenceUtil {
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 没有时为 false
     */
    public boolean getBoolean(String key) {
        return SharedPrefs.getBoolean(key, false);
    }
}
