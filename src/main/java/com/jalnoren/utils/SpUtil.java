package com.jalnoren.utils;

import com.jalnoren.util.SharedPrefs;

/**
 * SharedPrefs 的另一名称（同一个文件）
 */
public class SpUtil extends SharedPrefs {

    public static boolean isContain(String key) {
        return hasKey(key);
    }
}
