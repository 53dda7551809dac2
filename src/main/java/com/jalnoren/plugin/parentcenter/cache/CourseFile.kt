/*
 * Caches one personalized-course object as JSON under a single key, and updates one list entry at
 * a time. Each update loads the whole object, changes the first entry whose appKey matches, and
 * saves the whole object back; if nothing matches, nothing is written.
 */
package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseBean
import com.google.gson.Gson

/**
 * Describe：个性化课程缓存
 */
object CourseFile : KeyChainStore("ct.b") {

    fun getPersonalizedCourse(): PersonalizedCourseBean? {
        if (!App.getInstance().isSynchronized) {
            init()
        }
        val json = getValue("DATA_PERSONALIZEDSCHEDULE", "")
        // An empty stored string, which is how a null bean is saved, reads back as null.
        return if (!TextUtils.isEmpty(json)) Gson().fromJson(json, PersonalizedCourseBean::class.java) else null
    }

    /**
     * 缓存个性化课程
     */
    fun savePersonalizedCourse(bean: PersonalizedCourseBean?) {
        putValue("DATA_PERSONALIZEDSCHEDULE", if (bean != null) Gson().toJson(bean) else "")
    }

    /**
     * 累计时间
     */
    fun accumulativeTime(appKey: String, time: Long) {
        val bean: PersonalizedCourseBean? = getPersonalizedCourse()
        val list = bean?.list
        if (list != null && !list.isEmpty()) {
            for (item in list) {
                if (appKey == item.appKey) {
                    // Adds to the stored total: a stored 120 plus a time of 30 saves 150.
                    item.time = item.time + time
                    CourseFile.savePersonalizedCourse(bean)
                    // Returns after the first match, so any later entries with the same appKey are
                    // left untouched.
                    return
                }
            }
        }
    }

    /**
     * 更新takeEffect
     */
    fun updateTakeEffect(app_key: String) {
        val bean: PersonalizedCourseBean? = getPersonalizedCourse()
        val list = bean?.list
        if (list != null && !list.isEmpty()) {
            for (item in list) {
                if (item.appKey == app_key) {
                    item.takeEffect = "1"
                    savePersonalizedCourse(bean)
                    return
                }
            }
        }
    }
}
