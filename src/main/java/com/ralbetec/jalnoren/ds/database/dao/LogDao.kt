package com.ralbetec.jalnoren.ds.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.ralbetec.jalnoren.ds.database.data.LogData

/**
 * 日志表 log 的读写（实现为 LogDao_Impl）
 */
@Dao
interface LogDao {

    @Insert
    suspend fun save(logs: LogData): Long

    @Insert
    suspend fun save(logs: Array<LogData>): List<Long>

    @Delete
    fun delete(vararg logs: LogData)

    @Query("UPDATE log SET netData = :netData WHERE netId = :netId AND time = :time AND type = :type")
    fun updateNetData(netId: String, time: Long, type: String, netData: String)

    @Query("DELETE FROM log")
    fun deleteAll()

    @Query("SELECT * FROM log WHERE type = :type")
    fun findStartApp(type: String): List<LogData>

    @Query("SELECT * FROM log")
    fun queryAll(): List<LogData>

    @Query("SELECT * FROM log WHERE routeUrl like :routeUrl || '%'")
    fun findRoute(routeUrl: String): List<LogData>

    @Query("select time from log order by time asc limit 1")
    suspend fun getFirstLogTime(): Long?

    @Query("select time from log order by time desc limit 1")
    suspend fun getLastLogTime(): Long?

    @Query("select * from log where time>=:startTime and time <=:endTime")
    suspend fun getLogByFilter(startTime: Long, endTime: Long): List<LogData>

    @RawQuery
    fun find(query: SupportSQLiteQuery): List<LogData>
}
