/*
 * Wraps one shared helper around Android SQLite for opening a database by path, closing it,
 * checking whether a table or a filtered set of rows holds any data, and deleting old or all rows.
 * Callers get the instance from getInstance, open a database, pass that handle into the query and
 * delete methods, and close it afterward; the two delete methods close the handle themselves.
 * Table and column names are pasted into the SQL text, while filter values in hasRecords are bound
 * as arguments.
 */
package com.jalnoren.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseHelper {
    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and once, with thread safety coming from class initialization.
     */
    private static class SingletonHolder {
        private static final DatabaseHelper INSTANCE = new DatabaseHelper();
    }

    private DatabaseHelper() {
    }

    public static DatabaseHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 连接指定数据库
     *
     * @param path db path
     */
    public SQLiteDatabase openDatabase(String path) {
        // Flags 0 equal OPEN_READWRITE without CREATE_IF_NECESSARY, so the file must already
        // exist; the null factory means default cursors are used.
        return SQLiteDatabase.openDatabase(path, null, 0);
    }

    /**
     * 关闭指定数据库
     *
     * @param db SQLiteDatabase
     * @return SQLiteDatabase
     */
    public SQLiteDatabase closeDatabase(SQLiteDatabase db) {
        // Returns null after closing an open database, otherwise hands back the argument
        // unchanged, so callers should store the result to drop their reference.
        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }
        return db;
    }

    /**
     * 查询指定表是是否为空
     *
     * @param db     SQLiteDatabase
     * @param tbname 表名
     * @return true：空
     */
    public boolean isTableEmpty(SQLiteDatabase db, String tbname) {
        String sql = "select * from " + tbname + ";";
        Cursor c = db.rawQuery(sql, null);
        // Counts rows by stepping the cursor: with no rows isAfterLast is already true and count
        // stays 0; with 3 rows the loop runs 3 times.
        c.moveToFirst();
        int count = 0;
        while (!c.isAfterLast()) {
            c.moveToNext();
            count++;
        }
        c.close();
        return count == 0;
    }

    /**
     * 查询表中是否存在记录
     *
     * @param db     SQLiteDatabase
     * @param tbname table name
     * @param where  查询条件，where column = ?
     * @return true：存在
     */
    public boolean hasRecords(SQLiteDatabase db, String tbname, HashMap<String, String> where) {
        String sql = "select * from " + tbname + " ";
        ArrayList<String> values = null;
        if (where != null && where.size() > 0) {
            values = new ArrayList<String>();
            Iterator<Map.Entry<String, String>> iterator = where.entrySet().iterator();
            sql += "where ";
            int i = 0;
            while (iterator.hasNext()) {
                // Every key after the first is joined with "and", so {a=1, b=2} gives "select *
                // from t where a = ? and b = ? ;", with values added in the same HashMap iteration
                // order as their placeholders.
                if (i > 0) {
                    sql += "and ";
                }
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                values.add(value);
                sql += key + " = ? ";
                i++;
            }
        }
        sql += ";";
        Cursor c;
        // With a null or empty map there are no placeholders and the query selects every row of
        // the table.
        if (values == null) {
            c = db.rawQuery(sql, null);
        } else {
            c = db.rawQuery(sql, values.toArray(new String[values.size()]));
        }
        c.moveToFirst();
        int count = 0;
        while (!c.isAfterLast()) {
            c.moveToNext();
            count++;
        }
        c.close();
        return count > 0;
    }

    /**
     * 删除指定日期之前的记录
     *
     * @param db
     * @param tbname
     * @param datetime 日期字段名
     * @param d        d天数
     */
    public void deleteDataOlderThanDays(SQLiteDatabase db, String tbname, String datetime, int d) {
        // Deletes rows whose date column lies more than d days before the current local time; with
        // d = 7 a row 7.5 days old gives a difference of 7.5 and is removed, while one exactly 7
        // days old is kept.
        String sqlStatementNDays = "delete from " + tbname + " where julianday(datetime('now','localtime'))" + "-julianday("
                + datetime + ") > " + d + ";";
        db.beginTransaction();
        try {
            db.execSQL(sqlStatementNDays);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("===============================");
            Logger.error("[deleteNDaysAgoData] exception");
            Logger.error("===============================");
            e.printStackTrace();
        }
        db.endTransaction();
        // The database is closed here, so the handle passed in cannot be used again by the caller.
        db.close();
    }

    /**
     * 清空指定表中的数据
     *
     * @param db
     * @param tbname
     */
    public void clearTable(SQLiteDatabase db, String tbname) {
        // Every row is removed; the same rollback on error and closing of db apply as in
        // deleteDataOlderThanDays.
        String sql = "delete from " + tbname + ";";
        db.beginTransaction();
        try {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("===============================");
            Logger.error("[cleanTable] exception");
            Logger.error("===============================");
            e.printStackTrace();
        }
        db.endTransaction();
        db.close();
    }

}
