/*
 * Opens the legacy sharjah.db at schema version 6 through SQLiteOpenHelper and keeps one writable
 * connection in a static field, which getSQLiteDatabaseInstance hands to every caller. The first
 * open of a new file runs onCreate to create five tables. Opening an older version runs onUpgrade,
 * which drops page_infos and user_behavior before running the same create statements.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.analysis.sharjah.util.ApplicationUtil;

public class SharjahDBHelper extends SQLiteOpenHelper {
    /**
     * Shared writable connection; it stays null until an open succeeds.
     */
    private static SQLiteDatabase sqLiteDatabase;
    private static SharjahDBHelper sharjahDBHelper;

    private SharjahDBHelper() {
        // The version number passed here is compared with the one stored in the file on open: a
        // lower stored version triggers onUpgrade, and a new file triggers onCreate.
        super(ApplicationUtil.getApplication().getApplicationContext(), "sharjah.db", null, 6);
    }

    /**
     * If the constructor throws, the field stays null and this returns null; the next call tries
     * again.
     */
    private static SharjahDBHelper getSharjahDBHelperInstance() {
        synchronized (SharjahDBHelper.class) {
            if (sharjahDBHelper == null) {
                synchronized (SharjahDBHelper.class) {
                    if (sharjahDBHelper == null) {
                        try {
                            sharjahDBHelper = new SharjahDBHelper();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return sharjahDBHelper;
        }
    }

    /**
     * Synchronized on the class, so the connection is opened at most once. If getWritableDatabase
     * throws, null is returned and the open is retried on the next call; DBDataMigration treats
     * null as nothing to read.
     */
    public synchronized static SQLiteDatabase getSQLiteDatabaseInstance() {
        if (sqLiteDatabase == null && getSharjahDBHelperInstance() != null) {
            try {
                sqLiteDatabase = getSharjahDBHelperInstance().getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sqLiteDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // An exception stops the remaining CREATE statements, but tables already created stay in
        // place.
        if (sqLiteDatabase != null) {
            try {
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_BEHAVIOR_TABLE);
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_USAGE);
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_VIDEO);
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_AUDIO);
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_DISTANCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Runs only when the version rises. Dropping user_behavior discards its rows before it is
        // recreated. The other four CREATE statements run against tables that were not dropped,
        // and any exception stops the statements after it.
        if (sqLiteDatabase != null && newVersion > oldVersion) {
            try {
                sqLiteDatabase.execSQL("drop table if exists page_infos");
                sqLiteDatabase.execSQL("drop table if exists user_behavior");
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_BEHAVIOR_TABLE);
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_USAGE);
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_VIDEO);
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_AUDIO);
                sqLiteDatabase.execSQL(SharjahConstants.CREATE_USER_DISTANCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
