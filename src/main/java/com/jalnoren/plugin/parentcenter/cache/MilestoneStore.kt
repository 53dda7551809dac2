package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.plugin.parentcenter.bean.MilestoneBean

/**
 * 学习里程碑（存于 SettingStore 的文件），键为 "ae_"+单元 或 "abe_"+能力
 */
object MilestoneStore {

    val milestones: LinkedHashMap<String, MilestoneBean>?
        get() {
            val json = SettingStore.instance.getValue(KeyChainStore.MILESTONE_KEY, "")
            return if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, object : TypeToken<LinkedHashMap<String, MilestoneBean>>() {}.type)
        }

    fun saveMilestones(milestones: LinkedHashMap<String, MilestoneBean>) {
        SettingStore.instance.putValue(KeyChainStore.MILESTONE_KEY, Gson().toJson(milestones))
    }
}
