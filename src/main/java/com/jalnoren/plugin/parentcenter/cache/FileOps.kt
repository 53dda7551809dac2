package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 不属于量化表课程的游戏时长（文件 os.b）：应用名 → 累计毫秒
 */
object FileOps {

    private val store = KeyChainStore(KeyChainStore.OS_FILE_NAME)

    fun recordAppTime(appName: String?, time: Long) {
        val json = store.getValue(KeyChainStore.OTHER_SCORE_KEY, "")
        val times: MutableMap<String, Long> = if (TextUtils.isEmpty(json)) LinkedHashMap()
            else Gson().fromJson(json, object : TypeToken<LinkedHashMap<String, Long>>() {}.type)
        val key = appName ?: ""
        times[key] = (times[key] ?: 0L) + time
        store.putValue(KeyChainStore.OTHER_SCORE_KEY, Gson().toJson(times))
    }
}
