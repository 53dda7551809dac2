package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.plugin.parentcenter.bean.DisciplineBean

/**
 * 学科课程（文件 dis.b）与各学科已推荐过的应用
 */
class DisciplineFile private constructor() : KeyChainStore(DIS_FILE_NAME) {

    companion object {
        val instance by lazy { DisciplineFile() }
    }

    fun getDisciplines(): List<DisciplineBean>? {
        val json = getValue(DISCIPLINE_KEY, "")
        return if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, object : TypeToken<List<DisciplineBean>>() {}.type)
    }

    fun getRecommendedMap(): MutableMap<String, MutableMap<String, String>>? {
        val json = getValue(RECOMMENDED_MAP_KEY, "")
        return if (TextUtils.isEmpty(json)) null
            else Gson().fromJson(json, object : TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() {}.type)
    }

    fun saveRecommendedMap(map: MutableMap<String, MutableMap<String, String>>) {
        putValue(RECOMMENDED_MAP_KEY, Gson().toJson(map))
    }
}
