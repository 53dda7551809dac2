package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示次数：每个广告位的每个广告源一行，记录当天和当前小时的展示次数及最近展示时间
 */
public class PlacementImpressionDao extends BaseDao {
    private static PlacementImpressionDao instance;

    protected PlacementImpressionDao(BaseDBHelper dbHelper) {
        super(dbHelper);
    }

    public static class Table {
        public static final String TABLE_NAME = "placement_ad_impression";
        public static final String C_FORMAT_NAME = "format";
        public static final String C_PLACEMENT_NAME = "placement_id";
        public static final String C_ADSOURCEID_NAME = "adsource_id";
        public static final String C_HOURTIME_NAME = "hour_time";
        public static final String C_HOUR_IMP_NAME = "hour_imp";
        public static final String C_DATETIME_NAME = "date_time";
        public static final String C_DATE_IMP_NAME = "date_imp";
        public static final String C_SHOW_TIME_NAME = "show_time";
    }

    public static PlacementImpressionDao getInstance(BaseDBHelper baseDBHelper) {
        if (instance == null) {
            instance = new PlacementImpressionDao(baseDBHelper);
        }
        return instance;
    }

    public synchronized void cleanPlacementId(String placementId) {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(Table.TABLE_NAME, Table.C_PLACEMENT_NAME + "=?", new String[]{placementId});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除不是当天的记录
     */
    public synchronized void clean(String dateTime) {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(Table.TABLE_NAME, Table.C_DATETIME_NAME + "!=?", new String[]{dateTime});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告源的展示记录；日期或小时已过时对应的次数为0；没有记录时为null
     */
    public synchronized PlacementImpressionBean.AdSourceImpressionInfo queryAdsourceImpressionBean(String placementId, String adSourceId,
                                                                                                    String dateTime, String hourTime) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT * FROM " + Table.TABLE_NAME + " WHERE " + Table.C_PLACEMENT_NAME
                    + "=? AND " + Table.C_ADSOURCEID_NAME + "=?", new String[]{placementId, adSourceId});
            if (cursor != null && cursor.moveToFirst()) {
                PlacementImpressionBean.AdSourceImpressionInfo info = new PlacementImpressionBean.AdSourceImpressionInfo();
                info.unitId = adSourceId;
                info.dateTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_DATETIME_NAME));
                info.hourTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_HOURTIME_NAME));
                info.showTime = cursor.getLong(cursor.getColumnIndex(Table.C_SHOW_TIME_NAME));
                if (TextUtils.equals(info.dateTimeFormat, dateTime)) {
                    info.dayShowCount = cursor.getInt(cursor.getColumnIndex(Table.C_DATE_IMP_NAME));
                }
                if (TextUtils.equals(info.hourTimeFormat, hourTime)) {
                    info.hourShowCount = cursor.getInt(cursor.getColumnIndex(Table.C_HOUR_IMP_NAME));
                }
                return info;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 广告位当天和当前小时的展示次数(各广告源之和)
     */
    public synchronized PlacementImpressionBean queryPlacementImpressionBean(String placementId, String dateTime, String hourTime) {
        Map<String, PlacementImpressionBean> map = query(Table.C_PLACEMENT_NAME + "=?", new String[]{placementId}, dateTime, hourTime);
        return map.get(placementId);
    }

    /**
     * 某种广告格式各广告位的展示次数，键为广告位id
     */
    public synchronized Map<String, PlacementImpressionBean> queryImpressionByFormat(int format, String dateTime, String hourTime) {
        return query(Table.C_FORMAT_NAME + "=?", new String[]{String.valueOf(format)}, dateTime, hourTime);
    }

    private Map<String, PlacementImpressionBean> query(String selection, String[] selectionArgs, String dateTime, String hourTime) {
        Map<String, PlacementImpressionBean> result = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT * FROM " + Table.TABLE_NAME + " WHERE " + selection, selectionArgs);
            while (cursor != null && cursor.moveToNext()) {
                String placementId = cursor.getString(cursor.getColumnIndex(Table.C_PLACEMENT_NAME));
                PlacementImpressionBean bean = result.get(placementId);
                if (bean == null) {
                    bean = new PlacementImpressionBean();
                    result.put(placementId, bean);
                }
                if (TextUtils.equals(dateTime, cursor.getString(cursor.getColumnIndex(Table.C_DATETIME_NAME)))) {
                    bean.dayShowCount += cursor.getInt(cursor.getColumnIndex(Table.C_DATE_IMP_NAME));
                }
                if (TextUtils.equals(hourTime, cursor.getString(cursor.getColumnIndex(Table.C_HOURTIME_NAME)))) {
                    bean.hourShowCount += cursor.getInt(cursor.getColumnIndex(Table.C_HOUR_IMP_NAME));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public synchronized long insertOrUpdate(int format, String placementId, PlacementImpressionBean.AdSourceImpressionInfo info) {
        if (getWritableDatabase() == null || info == null) {
            return -1;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put(Table.C_FORMAT_NAME, format);
            cv.put(Table.C_PLACEMENT_NAME, placementId);
            cv.put(Table.C_ADSOURCEID_NAME, info.unitId);
            cv.put(Table.C_HOURTIME_NAME, info.hourTimeFormat);
            cv.put(Table.C_HOUR_IMP_NAME, info.hourShowCount);
            cv.put(Table.C_DATETIME_NAME, info.dateTimeFormat);
            cv.put(Table.C_DATE_IMP_NAME, info.dayShowCount);
            cv.put(Table.C_SHOW_TIME_NAME, info.showTime);
            int updated = getWritableDatabase().update(Table.TABLE_NAME, cv, Table.C_PLACEMENT_NAME + "=? AND "
                    + Table.C_ADSOURCEID_NAME + "=?", new String[]{placementId, info.unitId});
            return updated > 0 ? updated : getWritableDatabase().insert(Table.TABLE_NAME, null, cv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }
}
