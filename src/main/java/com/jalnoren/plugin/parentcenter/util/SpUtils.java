package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.util.SharedPrefs;

/**
 * SharedPrefs 的另一名称（同一个文件）
 */
public class SpUtils extends SharedPrefs {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public static String getString(String key) {
        return getString(key, "");
    }
}
