package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 日志收集：把每条 LogUtil 日志存入调试系统的数据库
 */
object DebugLogManager {
    fun init() {
        LogUtil.addInterceptor(DebugLogManagerInitClosure())
    }
}
