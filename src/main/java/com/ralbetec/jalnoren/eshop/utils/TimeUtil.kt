package com.ralbetec.jalnoren.eshop.utils

/**
 * 时间工具
 */
object TimeUtil {

    /**
     * 距离绝对时间戳 time（毫秒）的剩余分钟，向上取整，已过为 0
     */
    fun getRemainingMinute(time: Long): Long {
        val remaining = time - System.currentTimeMillis()
        return if (remaining <= 0) 0 else (remaining + 59_999) / 60_000
    }

    /**
     * 距离绝对时间戳 time（毫秒）的剩余天数，向上取整；没有时间或已过为 "0"
     */
    fun getRemainingDays(time: Long?): String {
        val remaining = (time ?: 0) - System.currentTimeMillis()
        return if (remaining <= 0) "0" else ((remaining + 86_399_999) / 86_400_000).toString()
    }
}
