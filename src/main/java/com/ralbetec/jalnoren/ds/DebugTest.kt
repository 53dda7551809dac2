/*
 * Provides manual test hooks for the debug tooling. One opens the debug UI's home screen, and two
 * write log records to the debug database on the IO dispatcher through GlobalScope, so each save
 * is fire-and-forget and can outlive the calling screen.
 */
package com.ralbetec.jalnoren.ds

import android.app.Activity
import android.content.Intent

import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DebugTest {

    fun testShowDatabaseActivity(activity: Activity) {
        activity.startActivity(Intent(activity, DsHomeActivity::class.java))
    }

    fun testNetLog(netLogging: NetLogging) {
        GlobalScope.launch(Dispatchers.IO) {
            // The object's hashCode becomes the record key, so two distinct objects can end up
            // with the same key.
            val key = netLogging.hashCode().toString()
            DsDatabaseManager.db.getLogDao().save(LogData.buildNetWork(key, netLogging))
        }
    }


    fun testLog(subTags: List<String>, msg: Array<Any>) {
        GlobalScope.launch(Dispatchers.IO) {
            val data = LogData.buildLog(null, subTags, msg)
            DsDatabaseManager.db.getLogDao().save(data)
        }
    }

    fun dbTest() {

    }

}
