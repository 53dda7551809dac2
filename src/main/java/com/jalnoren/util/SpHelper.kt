package com.jalnoren.util

/**
 * 键值存储（与 SharedPrefs 同一个文件），家长中心的设置存于此
 */
object SpHelper {

    fun getString(key: String, defValue: String = ""): String {
        return SharedPrefs.getString(key, defValue) ?: defValue
    }

    fun putString(key: String, value: String) {
        SharedPrefs.putString(key, value)
    }
}
