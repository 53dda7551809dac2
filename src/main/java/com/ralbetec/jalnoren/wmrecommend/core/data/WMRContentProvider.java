/*
 * Exposes two tables of an SQLCipher-encrypted database, report_data and download_data, through
 * the ContentProvider API. onCreate registers URI codes and starts a DatabaseInitTask thread, and
 * getDatabase returns null until databaseReady is made true through setDatabaseReady. Once ready,
 * getDatabase opens one database shared through DatabaseHelperManager under a class lock and
 * caches it per provider. The CRUD methods map a URI code to a table name and swallow exceptions,
 * returning the input uri, 0 or null instead.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data;

import wmr.sdk.core.internal.impl.database.DatabaseInitTask;
import wmr.sdk.core.internal.impl.database.helper.DatabaseHelperManager;
import a.a.a.a.a.c.b.DatabaseKeyProvider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 功能描述：WMR数据库的ContentProvider
 */
public class WMRContentProvider extends ContentProvider {
    /*URI基本格式
     * 例   content://com.baidu.provider/table1/1
     * "content://" ：主题固定为content://字符串
     * "com.baidu.provider"：用于唯一标识这个ContentProvider的授权（Authorities）
     * "table1"：表名
     * /1 ：需要操作的数据的ID
     */

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    //数据库实例
    public SQLiteDatabase database;
    /**
     * Gate for getDatabase; onCreate sets it false and only setDatabaseReady turns it back on.
     */
    public boolean databaseReady;

    public SQLiteDatabase getDatabase() {
        // Before the flag is set this returns null. bulkInsert checks for that, while the other
        // methods call straight through and fall into their catch blocks.
        if (!databaseReady) {
            return null;
        }
        if (database == null) {
            Context context = getContext();
            SQLiteDatabase sharedDatabase;
            // The class lock lets only one thread open the shared database; the others wait and
            // then pick up the same instance.
            synchronized (DatabaseHelperManager.class) {
                if (DatabaseHelperManager.database == null && DatabaseHelperManager.getHelper(context) != null) {
                    try {
                        // No key means no open attempt: the shared field stays null and every
                        // later call repeats the check, as it also does after an open failure that
                        // is only printed.
                        if (!TextUtils.isEmpty(DatabaseKeyProvider.getKey(context))) {
                            DatabaseHelperManager.database = DatabaseHelperManager.getHelper(context)
                                    .getWritableDatabase(DatabaseKeyProvider.getKey(context));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                sharedDatabase = DatabaseHelperManager.database;
            }
            database = sharedDatabase;
        }
        return database;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            WMRLog.t("WMR_数据库", "ContentProvider Create");
            // The authority follows the host app's package name, e.g. package x.y gives
            // x.y.WMRContentProvider, so callers must build their URIs on that same string.
            String authority = context.getApplicationContext().getPackageName() + ".WMRContentProvider";

            // Codes 1 and 2 both name report_data for insert and delete, but query and update
            // accept only code 1; code 100 is download_data. The matcher is static, so every
            // onCreate adds these patterns again.
            uriMatcher.addURI(authority, "report_data", 1);
            uriMatcher.addURI(authority, "report_multi_data", 2);
            uriMatcher.addURI(authority, "download_data", 100);
            WMRLog.i("WMR_数据库", "数据库初始化开始");
            databaseReady = false;
            // Opening the encrypted database runs off the calling thread, so onCreate returns at
            // once and requests made in the meantime see no database.
            new Thread(new DatabaseInitTask(this)).start();
        }
        return true;
    }

    //供初始化线程设置数据库是否可用
    public static boolean setDatabaseReady(WMRContentProvider provider, boolean databaseReady) {
        provider.databaseReady = databaseReady;
        return databaseReady;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        }
        boolean began = false;
        try {
            db.beginTransaction();
            began = true;
            // The default bulkInsert calls insert once per value, so all rows share this
            // transaction. If an exception escapes, setTransactionSuccessful is skipped and
            // endTransaction rolls the rows back.
            result = super.bulkInsert(uri, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a failure, but only ends a transaction that was begun.
            if (began) {
                db.endTransaction();
            }
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = "";
        int uriCode = uriMatcher.match(uri);
        if (uriCode == 1 || uriCode == 2) {
            table = "report_data";
        } else if (uriCode == 100) {
            table = "download_data";
        }
        try {
            if (TextUtils.isEmpty(table)) {
                WMRLog.i("WMR_数据库", "删除数据失败，tableName 为空");
                return 0;
            }
            // When the database is not ready, getDatabase returns null and the resulting
            // NullPointerException is caught below, giving 0.
            return getDatabase().delete(table, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || values.size() == 0) {
            // Null or empty values return the uri unchanged without touching the database, the
            // same result as for an unknown URI or a failure.
            return uri;
        }
        try {
            String table = "";
            int uriCode = uriMatcher.match(uri);
            if (uriCode == 1 || uriCode == 2) {
                table = "report_data";
            } else if (uriCode == 100) {
                table = "download_data";
            }
            if (TextUtils.isEmpty(table)) {
                WMRLog.i("WMR_数据库", "插入数据失败，tableName 为空");
                return uri;
            }
            // Appends the new row id, e.g. .../report_data becomes .../report_data/5; an insert
            // that fails inside SQLite returns -1 and gives .../report_data/-1.
            return ContentUris.withAppendedId(uri, getDatabase().insert(table, "", values));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            String table = "";
            int mode = uriMatcher.match(uri);
            if (mode == 1) {
                table = "report_data";
            } else if (mode == 100) {
                table = "download_data";
            }
            if (TextUtils.isEmpty(table)) {
                WMRLog.i("WMR_数据库", "查询数据失败，tableName 为空");
                return null;
            }
            // The projection and sortOrder arguments are not passed on, so every column comes back
            // in the database's order.
            cursor = getDatabase().query(table, null, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = "";
        int mode = uriMatcher.match(uri);
        if (mode == 1) {
            table = "report_data";
        } else if (mode == 100) {
            table = "download_data";
        }
        try {
            if (TextUtils.isEmpty(table)) {
                WMRLog.i("WMR_数据库", "更新数据失败，tableName 为空");
                return 0;
            }
            return getDatabase().update(table, values, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
