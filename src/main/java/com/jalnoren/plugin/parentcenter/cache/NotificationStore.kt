package com.jalnoren.plugin.parentcenter.cache

import com.jalnoren.plugin.parentcenter.bean.LogBean

/**
 * 学习日志的消息：打开游戏、关闭游戏、里程碑等事件，记入 LogCache
 */
object NotificationStore {
    const val openGameId = 0
    const val closeGameId = 1
    const val milestoneId = 2

    fun saveMessage(id: Int, message: String?) {
        val list = LogCache.instance.logList ?: ArrayList()
        list.add(LogBean(id, System.currentTimeMillis(), message))
        LogCache.instance.logList = list
    }
}
