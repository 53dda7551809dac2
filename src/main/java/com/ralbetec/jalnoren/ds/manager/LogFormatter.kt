package com.ralbetec.jalnoren.ds.manager

import android.util.Log
import com.ralbetec.jalnoren.base.proxy.JsonUtil

object LogFormatter {
    /**
     * 日志内容转为 JSON 列表，每项为文本（异常为其堆栈）
     */
    fun object2String(msgs: Array<out Any?>): String {
        return JsonUtil.toJson(msgs.map { if (it is Throwable) Log.getStackTraceString(it) else it.toString() })
    }
}
