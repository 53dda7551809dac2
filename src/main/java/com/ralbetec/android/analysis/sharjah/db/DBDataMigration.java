/*
 * Copies user records from the legacy sharjah.db into the database module that DatabaseManager
 * registers as "db_sharjah.db". dataMigration first checks that the legacy file exists. It then
 * calls one getter per table in a fixed order: audio, behavior, distance, usage, video. Each
 * getter reads every row of its table through the SQLiteDatabase cached by SharjahDBHelper and
 * maps it to a bean. Each non-empty list is passed to saveAllAsync, and execute is called on the
 * result. The getters share that one database object and are synchronized on this instance, so
 * only one of them reads at a time.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the records of the legacy sharjah.db into the shared database module.
 */
public class DBDataMigration {

    /**
     * The single instance, created on the first call to getInstance and returned unchanged after
     * that.
     */
    private static volatile DBDataMigration dataMigration;

    private DBDataMigration() {
    }

    /**
     * Takes the class lock, creates the instance if none exists yet, and returns the same object
     * on every later call.
     */
    public static DBDataMigration getInstance() {
        synchronized (DBDataMigration.class) {
            if (dataMigration == null) {
                synchronized (DBDataMigration.class) {
                    if (dataMigration == null) {
                        dataMigration = new DBDataMigration();
                    }
                }
            }
            return dataMigration;
        }
    }

    /**
     * Returns nothing and throws nothing from the getters: a getter that fails prints the stack
     * trace and hands back an empty or partly filled list, and only the rows it did read are
     * saved.
     */
    public void dataMigration() {
        // The file is checked before SharjahDBHelper is touched, because opening through an
        // SQLiteOpenHelper creates the file and its tables; without this check a device that never
        // had the legacy database would get a new empty one.
        if (BBModuleManager.getContext().getDatabasePath(
                "sharjah.db").exists()) {
            L.i("数据库数据迁移——TEST", "sharjah数据库存在，迁移数据中");
            // If no module is registered under this name, the lookup yields null and the method
            // ends without copying anything or logging.
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule
                    ("db_sharjah.db");
            if (iDatabase != null) {
                List<UserAudioEntry> userAudioEntryList = getUserAudioEntryList();
                // Every getter returns a list on every path, so an empty list (no file access,
                // missing table, no rows, or failure before the first row) just skips the save for
                // that table.
                if (userAudioEntryList != null && !userAudioEntryList.isEmpty()) {
                    iDatabase.saveAllAsync(userAudioEntryList).execute();
                }
                List<UserBehaviorEntry> userBehaviorEntryList = getUserBehaviorEntryList();
                if (userBehaviorEntryList != null && !userBehaviorEntryList.isEmpty()) {
                    iDatabase.saveAllAsync(userBehaviorEntryList).execute();
                }
                List<UserDistanceEntry> userDistanceEntryList = getUserDistanceEntryList();
                if (userDistanceEntryList != null && !userDistanceEntryList.isEmpty()) {
                    iDatabase.saveAllAsync(userDistanceEntryList).execute();
                }
                List<UserUsageEntry> userUsageEntryList = getUserUsageEntryList();
                if (userUsageEntryList != null && !userUsageEntryList.isEmpty()) {
                    iDatabase.saveAllAsync(userUsageEntryList).execute();
                }
                List<UserVideoEntry> userVideoEntryList = getUserVideoEntryList();
                if (userVideoEntryList != null && !userVideoEntryList.isEmpty()) {
                    iDatabase.saveAllAsync(userVideoEntryList).execute();
                }
            }
        } else {
            L.i("数据库数据迁移——TEST", "sharjah数据库不存在，不用迁移数据");
        }
    }

    /**
     * Reads every row of user_distance into a UserDistanceEntry, taking CreateDay, DisReCheckCount
     * and DisReMaskCount as ints. Returns an empty list if the database cannot be opened or the
     * table is absent.
     */
    private synchronized List<UserDistanceEntry> getUserDistanceEntryList() {
        List<UserDistanceEntry> userDistanceEntryList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = SharjahDBHelper.getSQLiteDatabaseInstance();
        if (sqLiteDatabase == null) {
            return userDistanceEntryList;
        }
        // A missing table returns an empty list at once rather than letting rawQuery fail and
        // print a stack trace.
        if (!tableIsExist("user_distance", sqLiteDatabase)) {
            return userDistanceEntryList;
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(getAllTableRecordInfoSqlStr
                    ("user_distance"), null);
            // moveToFirst is false for an empty result, so the do-while body runs only when there
            // is at least one row, and it reads the current row before advancing.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UserDistanceEntry userDistanceEntry = new UserDistanceEntry();
                    userDistanceEntry.setCreateDay(cursor.getInt(cursor.getColumnIndex
                            ("CreateDay")));
                    userDistanceEntry.setDisReCheckCount(cursor.getInt(cursor.getColumnIndex
                            ("DisReCheckCount")));
                    userDistanceEntry.setDisReMaskCount(cursor.getInt(cursor.getColumnIndex
                            ("DisReMaskCount")));
                    userDistanceEntryList.add(userDistanceEntry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception while querying or reading ends the loop; rows already added stay in
            // the list and are returned, so a failure halfway through a table migrates only the
            // first part.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return userDistanceEntryList;
    }

    /**
     * Same pattern as the distance getter for user_usage: UsageTime is read as a long, and
     * CreateDay and StartupCount as ints.
     */
    private synchronized List<UserUsageEntry> getUserUsageEntryList() {
        List<UserUsageEntry> userUsageEntryList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = SharjahDBHelper.getSQLiteDatabaseInstance();
        if (sqLiteDatabase == null) {
            return userUsageEntryList;
        }
        if (!tableIsExist("user_usage", sqLiteDatabase)) {
            return userUsageEntryList;
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(getAllTableRecordInfoSqlStr
                    ("user_usage"), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UserUsageEntry userUsageEntry = new UserUsageEntry();
                    userUsageEntry.setCreateDay(cursor.getInt(cursor.getColumnIndex
                            ("CreateDay")));
                    userUsageEntry.setUsageTime(cursor.getLong(cursor.getColumnIndex
                            ("UsageTime")));
                    userUsageEntry.setStartupCount(cursor.getInt(cursor.getColumnIndex
                            ("StartupCount")));
                    userUsageEntryList.add(userUsageEntry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userUsageEntryList;
    }

    /**
     * Reads user_audio with seven columns: AlbumName, SubTitle and Img as strings, PlayTime as a
     * long, and AlbumID, CreateDay and PlayCount as ints.
     */
    private synchronized List<UserAudioEntry> getUserAudioEntryList() {
        List<UserAudioEntry> userAudioEntryList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = SharjahDBHelper.getSQLiteDatabaseInstance();
        if (sqLiteDatabase == null) {
            return userAudioEntryList;
        }
        if (!tableIsExist("user_audio", sqLiteDatabase)) {
            return userAudioEntryList;
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(getAllTableRecordInfoSqlStr
                    ("user_audio"), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UserAudioEntry userAudioEntry = new UserAudioEntry();
                    userAudioEntry.setAlbumID(cursor.getInt(cursor.getColumnIndex
                            ("AlbumID")));
                    userAudioEntry.setAlbumName(cursor.getString(cursor.getColumnIndex
                            ("AlbumName")));
                    userAudioEntry.setSubTitle(cursor.getString(cursor.getColumnIndex
                            ("SubTitle")));
                    userAudioEntry.setCreateDay(cursor.getInt(cursor.getColumnIndex
                            ("CreateDay")));
                    userAudioEntry.setImg(cursor.getString(cursor.getColumnIndex
                            ("Img")));
                    userAudioEntry.setPlayCount(cursor.getInt(cursor.getColumnIndex
                            ("PlayCount")));
                    userAudioEntry.setPlayTime(cursor.getLong(cursor.getColumnIndex
                            ("PlayTime")));
                    userAudioEntryList.add(userAudioEntry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userAudioEntryList;
    }

    /**
     * Reads user_video with the same columns as user_audio plus PlayType as an int.
     */
    private synchronized List<UserVideoEntry> getUserVideoEntryList() {
        List<UserVideoEntry> userVideoEntryList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = SharjahDBHelper.getSQLiteDatabaseInstance();
        if (sqLiteDatabase == null) {
            return userVideoEntryList;
        }
        if (!tableIsExist("user_video", sqLiteDatabase)) {
            return userVideoEntryList;
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(getAllTableRecordInfoSqlStr
                    ("user_video"), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UserVideoEntry userVideoEntry = new UserVideoEntry();
                    userVideoEntry.setCreateDay(cursor.getInt(cursor.getColumnIndex
                            ("CreateDay")));
                    userVideoEntry.setAlbumID(cursor.getInt(cursor.getColumnIndex
                            ("AlbumID")));
                    userVideoEntry.setAlbumName(cursor.getString(cursor.getColumnIndex
                            ("AlbumName")));
                    userVideoEntry.setSubTitle(cursor.getString(cursor.getColumnIndex
                            ("SubTitle")));
                    userVideoEntry.setImg(cursor.getString(cursor.getColumnIndex
                            ("Img")));
                    userVideoEntry.setPlayTime(cursor.getLong(cursor.getColumnIndex
                            ("PlayTime")));
                    userVideoEntry.setPlayCount(cursor.getInt(cursor.getColumnIndex
                            ("PlayCount")));
                    userVideoEntry.setPlayType(cursor.getInt(cursor.getColumnIndex
                            ("PlayType")));
                    userVideoEntryList.add(userVideoEntry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userVideoEntryList;
    }

    /**
     * Unlike the other getters, this one checks the table inside the try and runs the query inside
     * a transaction. Its columns use the camelCase names sessionId, createDate (long), checkCode
     * and data, and data is stored as the entry's JSON data.
     */
    private synchronized List<UserBehaviorEntry> getUserBehaviorEntryList() {
        List<UserBehaviorEntry> userBehaviorEntryList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = SharjahDBHelper.getSQLiteDatabaseInstance();
        if (sqLiteDatabase == null) {
            return userBehaviorEntryList;
        }
        Cursor cursor = null;
        // only end a transaction that was actually begun
        boolean inTransaction = false;
        try {
            if (tableIsExist("user_behavior", sqLiteDatabase)) {
                // The transaction begins only after the table is found, so a missing user_behavior
                // table returns an empty list without opening a transaction.
                sqLiteDatabase.beginTransaction();
                inTransaction = true;
                cursor = sqLiteDatabase.rawQuery(getAllTableRecordInfoSqlStr
                        ("user_behavior"), null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
                        userBehaviorEntry.setSessionID(cursor.getString(cursor.getColumnIndex
                                ("sessionId")));
                        userBehaviorEntry.setCreateDate(cursor.getLong(cursor.getColumnIndex
                                ("createDate")));
                        userBehaviorEntry.setCheckCode(cursor.getString(cursor.getColumnIndex
                                ("checkCode")));
                        userBehaviorEntry.setJsonData(cursor.getString(cursor.getColumnIndex
                                ("data")));
                        userBehaviorEntryList.add(userBehaviorEntry);
                    } while (cursor.moveToNext());
                }
                // Reached only when every row was read. If an exception skips it, the
                // endTransaction call in finally ends the transaction as unsuccessful, which
                // changes no data because only a SELECT ran inside it.
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inTransaction) {
                sqLiteDatabase.endTransaction();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return userBehaviorEntryList;
    }

    /**
     * Returns true only when sqlite_master lists a table with this name. Returns false for a null
     * database, an empty name, or a query that throws. Within this class it is only called with
     * fixed table names.
     */
    private synchronized boolean tableIsExist(String tableName, SQLiteDatabase sqLiteDatabase) {
        boolean isExists = false;
        if (sqLiteDatabase == null) {
            return isExists;
        }
        if (TextUtils.isEmpty(tableName)) {
            return isExists;
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(getTableIsExists(tableName), null);
            // count(*) always yields exactly one row, so moveToNext on the fresh cursor lands on
            // it; column 0 is the count, for example 1 when user_audio exists and 0 when it does
            // not.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExists = true;
                }
            }
            // Returning inside the try still runs finally, so the cursor is closed before the
            // value reaches the caller.
            return isExists;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    /**
     * Builds an unfiltered select with the name inserted unquoted, for example "user_usage" gives
     * SELECT * FROM user_usage.
     */
    private String getAllTableRecordInfoSqlStr(String tableName) {
        return "SELECT * FROM " + tableName;
    }

    /**
     * For "user_video" the result is a count query over sqlite_master restricted to type 'table'
     * and name 'user_video'; the alias c is never read, because the caller reads column 0.
     */
    private String getTableIsExists(String tableName) {
        String sql = "select count(*)  as c FROM " +
                "sqlite_master where type ='table' and name ='"
                + tableName + "'";
        return sql;
    }
}
