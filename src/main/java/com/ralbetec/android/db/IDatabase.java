package com.ralbetec.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.crud.async.SaveExecutor;

import java.util.Collection;

/**
 * 一个数据库的操作。conditions 的第一项为 where 子句（空为全部行），其后为它的参数
 */
public interface IDatabase {
    <T extends DBSupport> void saveAll(Collection<T> collection);

    <T extends DBSupport> SaveExecutor saveAllAsync(Collection<T> collection);

    int updateAll(Class<?> modelClass, ContentValues values, String... conditions);

    int deleteAll(Class<?> modelClass, String... conditions);

    /**
     * @param conditions SQL 及其参数
     */
    Cursor findBySQL(String... conditions);

    boolean isTableExist(String tableName);

    int count(Class<?> modelClass, String... conditions);
}
