package com.ralbetec.jalnoren.ds.manager

import android.util.Log
import com.ralbetec.jalnoren.base.proxy.JsonUtil

object LogFormatter {
    /**
     * 日志内容转为文本：字符串原样，异常为其堆栈，其他对象为 JSON，多项按行连接
     * （路由日志 "访问协议:…" 与 "返回结果:…" 由 LogData 按行拆开）
     */
    fun object2String(msgs: Array<out Any?>): String {
        return msgs.joinToString("\n") {
            when (it) {
                is String -> it
                is Throwable -> Log.getStackTraceString(it)
                else -> JsonUtil.toJson(it)
            }
        }
    }
}
