/*
 * Log interceptor that saves each log call's tag, sub-tags and messages to the log database on an
 * IO coroutine, and does nothing for JSON or XML logs.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.base.impl.LogInterceptor
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.database.data.LogData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DebugLogManagerInitClosure : LogInterceptor(){

    override fun log(
        printBorder: Boolean,
        type: Int,
        tag: String?,
        subTags: MutableList<String>?,
        vararg msgs: Any
    ): Boolean {
        // The save runs in GlobalScope, so log returns at once without waiting for the database
        // write or seeing any failure from it.
        GlobalScope.launch(Dispatchers.IO) {
            val logData = LogData.buildLog(tag, subTags, msgs)
            DsDatabaseManager.db.getLogDao().save(logData)
        }
        return false
    }

    /**
     * Returns no tags, while isEnable always returns true.
     */
    override fun getTags(): Array<String> {
        return arrayOf()
    }

    override fun isEnable(): Boolean {
        return true
    }

    override fun json(
        type: Int,
        tag: String?,
        subTags: MutableList<String>?,
        msg: Any?
    ): Boolean {
        return false
    }

    override fun xml(
        type: Int,
        tag: String?,
        subTags: MutableList<String>?,
        xml: String?
    ): Boolean {
        return false
    }

}
