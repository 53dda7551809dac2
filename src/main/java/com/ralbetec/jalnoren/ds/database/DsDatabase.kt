/*
 * Room database with only the log table at schema version 1; the DAO is created once and cached,
 * and its JVM getter is renamed so it does not clash with getLogDao().
 */
package com.ralbetec.jalnoren.ds.database

import androidx.room.RoomDatabase
import com.ralbetec.jalnoren.ds.database.dao.LogDao
import com.ralbetec.jalnoren.ds.database.data.LogData

@androidx.room.Database(
        entities = [
            LogData::class,
        ],
        version = 1,
        exportSchema = false
)

abstract class DsDatabase : RoomDatabase() {

    @get:JvmName("cachedLogDao")
    private val logDao by lazy { createLogDao() }

    abstract fun createLogDao(): LogDao

    fun getLogDao() = logDao
}
