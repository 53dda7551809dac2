/*
 * Keeps key/value text pairs in the ad_error table of the SQLite database that BaseDao supplies,
 * and caps how many rows the table holds. insert first counts every row. Once the count reaches
 * MAX_SIZE, it empties the whole table through clean before it adds the new pair, so the table
 * never holds more than MAX_SIZE rows. All data methods are synchronized on the instance.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

public class AdErrorStatDao extends BaseDao {

    /**
     * Set by the first getInstance call; later calls return it and ignore their dbHelper argument.
     */
    private static AdErrorStatDao instance;

    /**
     * Row cap checked by insert. With 1000 rows present, the next insert first deletes all of
     * them, which leaves one row afterwards.
     */
    private int MAX_SIZE = 1000;

    public static AdErrorStatDao getInstance(BaseDBHelper dbHelper) {
        if (instance == null) {
            instance = new AdErrorStatDao(dbHelper);
        }
        return instance;
    }

    public AdErrorStatDao(BaseDBHelper dbHelper) {
        super(dbHelper);
    }

    public static class Table {
        public static final String TABLE_NAME = "ad_error";

        public static final String C_KEY_NAME = "key";
        public static final String C_VALUE_NAME = "value";
        public static final String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "(" + C_KEY_NAME + " TEXT ," + C_VALUE_NAME + " TEXT )";
    }

    public synchronized boolean exists(String key) {
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT " + Table.C_KEY_NAME + " FROM " + Table.TABLE_NAME + " WHERE " + Table.C_KEY_NAME + "=?", new String[]{key});
            // True when at least one row has this key; no match or any query error gives false.
            return c != null && c.getCount() > 0 ? true : false;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Adds a new row even when the key already exists, so a repeated key gives several rows.
     * Returns the new row id, or -1 when getWritableDatabase returns null or the insert fails.
     */
    public synchronized long insert(String key, String value) {
        if (getWritableDatabase() == null) {
            return -1;
        }

        Cursor c = null;
        try {
            // A failed count is swallowed and the insert still goes ahead.
            c = getReadableDatabase().rawQuery("SELECT * FROM " + Table.TABLE_NAME, null);
            if (c.getCount() >= MAX_SIZE)
                clean();
        } catch (Throwable t) {
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(Table.C_KEY_NAME, key);
            contentValues.put(Table.C_VALUE_NAME, value);
            return getWritableDatabase().insert(Table.TABLE_NAME, null, contentValues);
        } catch (Throwable t) {

        }
        return -1;
    }

    public synchronized void clean() {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(Table.TABLE_NAME, null, null);
        } catch (Throwable t) {

        }
    }
}
