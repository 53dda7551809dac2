package com.ralbetec.android.db.table.port;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库创建与升级回调
 */
public interface IDatabaseListener {
    void onCreate(SQLiteDatabase database);

    void onUpgrade(int oldVersion, int newVersion);
}
