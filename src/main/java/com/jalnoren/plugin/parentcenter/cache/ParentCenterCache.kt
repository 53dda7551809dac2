package com.jalnoren.plugin.parentcenter.cache

/**
 * 家长中心的文件缓存：refresh 从文件重新读取设置、日志与课程表
 */
object ParentCenterCache {

    fun refresh() {
        SettingStore.instance.init()
        LogCache.instance.init()
        CourseFile.init()
    }
}
