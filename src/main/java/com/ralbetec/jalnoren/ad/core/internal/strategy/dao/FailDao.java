/*
 * Stores hourly request and show counters for each placement id and ad source id pair in one
 * SQLCipher table, and reads them back as FailBean objects. Writes go through insertOrUpdate,
 * which checks whether the pair already has a row and then updates it or inserts one. Reads zero
 * all three counters when the stored hour text differs from the hour passed in, so counts only
 * carry within the same hour. Every public instance method locks on the same instance, so writes,
 * reads and cleanups from different threads run one at a time. Failures are printed or swallowed
 * and come back as -1, null or whatever map entries were read before the failure.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告失败统计的数据库访问类
 */
public class FailDao extends BaseDao {
    /**
     * Shared instance created by getInstance; it keeps the helper passed on the first call.
     */
    private static FailDao instance;

    protected FailDao(BaseDBHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * The schema has no primary key or unique constraint, so one row per placement/source pair
     * holds only because insertOrUpdate checks for an existing row before it inserts.
     */
    public static class Table {

        public static final String TABLE_NAME = "ad_fail";

        public static final String C_FORMAT_NAME = "format";

        public static final String C_PLACEMENT_NAME = "placement_id";

        public static final String C_ADSOURCEID_NAME = "adsource_id";

        public static final String C_DATETIME_NAME = "date_time";

        public static final String C_HOURTIME_NAME = "hour_time";

        /** 当前小时请求广告位次数 */
        public static final String C_HOUR_PLACEMENT_REQUEST_NAME = "placement_hour_request";

        /** 当前小时请求广告源ID次数 */
        public static final String C_HOUR_SOURCE_REQUEST_NAME = "source_hour_request";

        /** 当前天广告源展示数量  */
        public static final String C_HOUR_SOURCE_SHOW_NAME = "source_hour_show";

        /**
         * Placement and source ids and the date and hour stamps are TEXT, and the three counters
         * are INTEGER. IF NOT EXISTS lets the statement run again without error.
         */
        public static final String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + "(" + C_FORMAT_NAME + " INTEGER ," + C_PLACEMENT_NAME + " TEXT ,"
                + C_ADSOURCEID_NAME + " TEXT ," +
                C_DATETIME_NAME + " TEXT ," + C_HOURTIME_NAME + " TEXT ," +

                C_HOUR_PLACEMENT_REQUEST_NAME + " INTEGER ," + C_HOUR_SOURCE_REQUEST_NAME + " INTEGER "
                + ", " + C_HOUR_SOURCE_SHOW_NAME + " INTEGER)";

    }

    /**
     * Created lazily on the first call. Later calls return that instance and ignore their
     * argument, so the helper from the first call is the one used.
     */
    public static FailDao getInstance(BaseDBHelper baseDBHelper) {
        if (instance == null) {
            instance = new FailDao(baseDBHelper);
        }
        return instance;
    }

    /**
     * 判断记录是否存在
     */
    private boolean isExist(String placementId, String adsource_id) {
        // True when at least one row matches both ids. GROUP BY merges duplicates into one row per
        // placement, which does not change the true/false result. A query failure is reported as
        // false, which sends insertOrUpdate down the insert path.
        net.sqlcipher.Cursor cursor = null;
        try {
            String sql = "SELECT " + Table.C_PLACEMENT_NAME + " FROM " +
                    Table.TABLE_NAME + " WHERE " + Table.C_PLACEMENT_NAME + "=?  and " + Table.C_ADSOURCEID_NAME + "=? GROUP BY " + Table.C_PLACEMENT_NAME;
            cursor = getReadableDatabase().rawQuery(sql, new String[]{placementId, adsource_id});
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *  删除过时的数据
     */
    public void clean(String dateTime){
        synchronized (this) {
            try {
                // Deletes every row whose stored date text is not equal to dateTime, so passing
                // the current date keeps only rows stamped with that same text. Errors are
                // ignored.
                String sql = Table.C_DATETIME_NAME + "!=?";
                if (getWritableDatabase() == null) {
                    return;
                }
                getWritableDatabase().delete(Table.TABLE_NAME, sql, new String[]{String.valueOf(dateTime)});
            } catch (Throwable e) {

            }
        }
    }

    public void cleanPlacementId(String placementId){
        synchronized (this) {
            try {
                // Removes only placement-level rows, those whose ad source id is the empty string,
                // and keeps the per-source rows of that placement. In SQL a NULL source id does
                // not equal '', so such rows are not deleted here.
                String sql = Table.C_PLACEMENT_NAME + "=? and " + Table.C_ADSOURCEID_NAME + "=''";
                if (getWritableDatabase() == null) {
                    return;
                }
                getWritableDatabase().delete(Table.TABLE_NAME, sql, new String[]{String.valueOf(placementId)});
            } catch (Throwable e) {

            }
        }
    }

    public void cleanPlacementIdAndAdSourceId(String placementId,String adSourceId){
        synchronized (this) {
            try {
                // Deletes every row of this exact placement/source pair, duplicates included.
                String sql = Table.C_PLACEMENT_NAME + "=? and " + Table.C_ADSOURCEID_NAME + "=?";
                if (getWritableDatabase() == null) {
                    return;
                }
                getWritableDatabase().delete(Table.TABLE_NAME, sql,
                        new String[]{String.valueOf(placementId), String.valueOf(adSourceId)});
            } catch (Throwable e) {

            }
        }
    }

    public synchronized long insertOrUpdate(int format, String placementId, FailBean failBean){
        // Returns -1 without touching the table when no writable database or no bean is available.
        if (getWritableDatabase() == null || failBean == null) {
            return -1;
        }
        try {
            // All eight columns are set on both paths, so an update overwrites the whole row with
            // the bean's values, stamps and counters alike.
            ContentValues cv = new ContentValues();
            cv.put(Table.C_FORMAT_NAME, format);
            cv.put(Table.C_PLACEMENT_NAME, placementId);
            cv.put(Table.C_ADSOURCEID_NAME, failBean.unitId);
            cv.put(Table.C_DATETIME_NAME, failBean.dateTimeFormat);
            cv.put(Table.C_HOURTIME_NAME, failBean.hourTimeFormat);


            cv.put(Table.C_HOUR_PLACEMENT_REQUEST_NAME, failBean.hourPlacementRequestCount);
            cv.put(Table.C_HOUR_SOURCE_REQUEST_NAME, failBean.hourSourceRequestCount);
            cv.put(Table.C_HOUR_SOURCE_SHOW_NAME, failBean.hourSourceShowCount);

            // The placement id and the bean's unitId together act as the row key for both the
            // existence check and the update's WHERE clause.
            if (isExist(placementId,failBean.unitId)) {
                // This path returns the number of rows changed. The insert path returns the new
                // row id, and -1 means failure on either path.
                return getWritableDatabase().update(Table.TABLE_NAME, cv, Table.C_PLACEMENT_NAME + " = ? "
                        + " and " + Table.C_ADSOURCEID_NAME + " = ? ", new String[] { placementId, failBean.unitId });
            } else {
                return getWritableDatabase().insert(Table.TABLE_NAME, null, cv);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized FailBean queryFailBean(String adunitId, String adSourceId, String dateTime, String hourTime) {
        // Placeholders take the source id first and the placement id second, matching the order of
        // the argument array below.
        String sql = "SELECT * FROM " + Table.TABLE_NAME +
                " WHERE " + Table.C_ADSOURCEID_NAME + "=?" + " AND " + Table.C_PLACEMENT_NAME
                + "=?";
        net.sqlcipher.Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(adSourceId), String.valueOf(adunitId)});
            // Only the first matching row is mapped. A null result means there is no row for the
            // pair or the query failed.
            FailBean bean = formatFailBean( cursor, dateTime ,hourTime);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError a collection is requested and the method falls through to
            // return null, as it does for other failures.
            System.gc();
        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private FailBean formatFailBean(Cursor cursor, String todayDate , String hourDate) {
        // A null or empty cursor gives null. Otherwise the cursor moves to the first row, and only
        // that row is read.
        if (cursor != null && cursor.getCount() > 0) {
            // 通过游标获取结果
            cursor.moveToNext();
            FailBean listInfo = new FailBean();
            listInfo.format = cursor.getInt(cursor.getColumnIndex(Table.C_FORMAT_NAME));
            listInfo.placementId = cursor.getString(cursor.getColumnIndex(Table.C_PLACEMENT_NAME));
            listInfo.unitId = cursor.getString(cursor.getColumnIndex(Table.C_ADSOURCEID_NAME));
            listInfo.hourTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_HOURTIME_NAME));
            listInfo.dateTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_DATETIME_NAME));
            // The hour check decides whether the stored count is used. With stored hour text "X"
            // and hourDate "Y", the bean gets 0 while the table row keeps its old value until
            // insertOrUpdate overwrites it.
            if (!TextUtils.equals(listInfo.hourTimeFormat, hourDate)) {
                listInfo.hourPlacementRequestCount = 0;
            }else{
                listInfo.hourPlacementRequestCount = cursor.getInt(cursor.getColumnIndex(Table.C_HOUR_PLACEMENT_REQUEST_NAME));

            }
            // Both source counters reset when the stored hour differs from hourDate, like the
            // placement counter, matching queryFailInfoByFormat's hourly reset of all three.
            if (!TextUtils.equals(listInfo.hourTimeFormat, hourDate)) {
                listInfo.hourSourceRequestCount = 0;
            }else{
                listInfo.hourSourceRequestCount = cursor.getInt(cursor.getColumnIndex(Table.C_HOUR_SOURCE_REQUEST_NAME));
            }
            if (!TextUtils.equals(listInfo.hourTimeFormat, hourDate)) {
                listInfo.hourSourceShowCount = 0;
            }else{
                listInfo.hourSourceShowCount = cursor.getInt(cursor.getColumnIndex(Table.C_HOUR_SOURCE_SHOW_NAME));
            }
            return listInfo;
        }
        return null;
    }

    public synchronized Map<String, FailBean> queryFailInfoByFormat(int format,String todayDate,String hourDate) {
        Map<String, FailBean> failBeanMap = new HashMap<>();
        // format is an int, so only digits go into the SQL. SQLite applies numeric affinity to the
        // quoted literal when comparing it with the INTEGER column, so '3' matches 3.
        String sql = "SELECT * FROM " +
                Table.TABLE_NAME + " WHERE " + Table.C_FORMAT_NAME + "='"
                + format + "'";
        net.sqlcipher.Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                // 通过游标获取结果
                while (cursor.moveToNext()) {
                    String placementID = cursor.getString(cursor.getColumnIndex(Table.C_PLACEMENT_NAME));
                    String adSourceID = cursor.getString(cursor.getColumnIndex(Table.C_ADSOURCEID_NAME));
                    FailBean listInfo = new FailBean();
                    listInfo.placementId = placementID;
                    listInfo.format = cursor.getInt(cursor.getColumnIndex(Table.C_FORMAT_NAME));
                    listInfo.unitId = cursor.getString(cursor.getColumnIndex(Table.C_ADSOURCEID_NAME));
                    listInfo.dateTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_DATETIME_NAME));
                    listInfo.hourTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_HOURTIME_NAME));
                    // The key is the placement id, an underscore, then the source id, or nothing
                    // if that is empty or null. For example "p1" with "s2" gives "p1_s2", and a
                    // placement-level row gives "p1_". Duplicate pairs keep the last row read. The
                    // bean is stored before its counters are set, but since the map holds the same
                    // object it sees those values.
                    failBeanMap.put(placementID + "_" + (TextUtils.isEmpty(adSourceID) ? "" : adSourceID), listInfo);
                    // As in formatFailBean, all three counters reset whenever the stored hour
                    // differs from hourDate, so the source request and show counts act per hour.
                    if (!TextUtils.equals(listInfo.hourTimeFormat, hourDate)) {
                        listInfo.hourPlacementRequestCount = 0;
                        listInfo.hourSourceRequestCount = 0;
                        listInfo.hourSourceShowCount = 0;
                    }else{
                        listInfo.hourPlacementRequestCount = cursor.getInt(cursor.getColumnIndex(Table.C_HOUR_PLACEMENT_REQUEST_NAME));
                        listInfo.hourSourceRequestCount = cursor.getInt(cursor.getColumnIndex(Table.C_HOUR_SOURCE_REQUEST_NAME));
                        listInfo.hourSourceShowCount = cursor.getInt(cursor.getColumnIndex(Table.C_HOUR_SOURCE_SHOW_NAME));
                    }

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Empty when no row has this format or the query fails before reading. After a failure in
        // the loop it holds the rows read so far.
        return failBeanMap;
    }
}
