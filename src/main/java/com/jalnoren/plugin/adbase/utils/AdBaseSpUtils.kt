package com.jalnoren.plugin.adbase.utils

import android.content.Context
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 广告模块的本地存储
 */
object AdBaseSpUtils {
    private val sp
        get() = BBHelper.getAppContext().getSharedPreferences("adbase", Context.MODE_PRIVATE)

    fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }
}
