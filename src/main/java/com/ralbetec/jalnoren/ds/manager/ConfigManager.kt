package com.ralbetec.jalnoren.ds.manager

/**
 * 日志页的显示设置
 */
object ConfigManager {
    /**
     * 是否把选中的标签在日志中标红
     */
    var isTheRed = false
}
