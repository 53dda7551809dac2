/*
 * Builds a single app-wide Room instance of DsDatabase in debugSystem.db the first time db is
 * read, so the app context must be available by then. If the schema version changes and no
 * matching migration exists, the tables are dropped and recreated. When the file is first created,
 * the creation callback runs every entry of MIGRATIONS in array order against it.
 */
package com.ralbetec.jalnoren.ds.database

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 数据库管理类
 */
object DsDatabaseManager {

    /**
     * 数据库名称
     */
    private const val DB_NAME = "debugSystem.db"

    /**
     * 应用数据库实例
     */
    val db: DsDatabase by lazy {
        Room.databaseBuilder(BBHelper.getAppContext(), DsDatabase::class.java, DB_NAME)
                .addCallback(CreatedCallBack)
                .fallbackToDestructiveMigration()
                .build()
    }

    /**
     * 数据库创建回调
     */
    private object CreatedCallBack : RoomDatabase.Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            MIGRATIONS.forEach {
                it.migrate(db)
            }
        }
    }

    /**
     * 迁移列表，创建数据库时也会依次执行
     */
    private val MIGRATIONS = arrayOf(
            Migration1)

    private object Migration1 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }

}
