package com.jalnoren.plugin.parentcenter.login

/**
 * 家长中心常量
 */
object AppConstants {

    /**
     * 每天可玩的分钟数：3 岁以下取 [1]，其余取 [2]
     */
    val TIMELIST = arrayOf("10", "15", "20", "30", "45", "60")
}
