package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.plugin.parentcenter.bean.LogBean

/**
 * 学习日志（文件 log.b）
 */
class LogCache private constructor() : KeyChainStore(LOG_FILE_NAME) {

    companion object {
        val instance by lazy { LogCache() }
    }

    var logList: MutableList<LogBean>?
        get() {
            val json = getValue(LEARNING_LOG_KEY, "")
            return if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, object : TypeToken<MutableList<LogBean>>() {}.type)
        }
        set(value) = putValue(LEARNING_LOG_KEY, Gson().toJson(value))
}
