/*
 * Stores AdStatBean objects as JSON in the ad_stat table, next to an id column that holds the
 * bean's id. insertOrUpdate serializes the whole bean with Gson, then updates the row with the
 * same id or inserts a new one; before that it wipes the table once it holds MAX_SIZE rows.
 * queryAll reverses this: it parses each stored JSON string and sets the bean's id from the id
 * column. Every data method is synchronized on the instance, and because Java monitors are
 * reentrant, insertOrUpdate can call exists while it holds the lock.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdStatDao extends BaseDao {

    /**
     * Created on the first getInstance call; later calls ignore their dbHelper. The public
     * constructor can still build other instances, and each one locks only itself.
     */
    private static AdStatDao instance;

    /**
     * With 20 rows present, the next insertOrUpdate clears the table, so that write ends as an
     * insert into an empty table.
     */
    private int MAX_SIZE = 20;

    public static AdStatDao getInstance(BaseDBHelper dbHelper) {
        if (instance == null) {
            instance = new AdStatDao(dbHelper);
        }
        return instance;
    }

    public AdStatDao(BaseDBHelper dbHelper) {
        super(dbHelper);
    }

    private static String getLogTag() {
        return "AdStatDao";
    }

    private static String getErrorLogTag() {
        return "AdStatDao";
    }

    public static class Table {
        public static final String TABLE_NAME = "ad_stat";

        public static final String ID = "id";
        public static final String REQUEST_CONTENT = "content";
        public static final String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "(" + ID + " TEXT, " + REQUEST_CONTENT + " TEXT )";
    }

    public synchronized boolean exists(String id) {
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT " + Table.ID + " FROM " + Table.TABLE_NAME + " WHERE " + Table.ID + "=?", new String[]{id});
            // True when any row holds this id; a query error also gives false.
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
     * Returns the number of rows removed for the bean's id. Returns -1 when the database is
     * missing, the bean is null, or the delete throws.
     */
    public synchronized int delete(AdStatBean statBean) {
        try {
            if (getWritableDatabase() == null) {
                return -1;
            }
            if (null != statBean) {
                return getWritableDatabase().delete(Table.TABLE_NAME, Table.ID
                        + "=?", new String[]{statBean.id});
            }
        } catch (Throwable t) {

        }

        return -1;
    }

    /**
     * Returns the update's affected-row count when the id already exists, and the new row id when
     * it does not. Returns -1 when there is no writable database or on any exception. A null bean
     * throws in the second try and gives -1, but the size check before it may already have cleared
     * the table.
     */
    public synchronized long insertOrUpdate(AdStatBean statBean) {
        if (getWritableDatabase() == null) {
            return -1;
        }

        Cursor c = null;
        try {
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
            contentValues.put(Table.ID, statBean.id);
            Gson gson = new Gson();
            String content = gson.toJson(statBean);
            contentValues.put(Table.REQUEST_CONTENT, content);

            long id = -1;
            // exists and the write that follows touch the same table, and holding this instance's
            // lock keeps the two steps together.
            if (exists(statBean.id)) {
                id = getWritableDatabase().update(Table.TABLE_NAME, contentValues, Table.ID + " = ?", new String[]{statBean.id});
            } else {
                id = getWritableDatabase().insert(Table.TABLE_NAME, null, contentValues);
            }
            return id;
        } catch (Throwable t) {

        }
        return -1;
    }

    private synchronized void clean() {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(Table.TABLE_NAME, null, null);
        } catch (Throwable t) {

        }
    }

    /**
     * Returns null rather than an empty list when the table is empty or any error occurs. On
     * OutOfMemoryError it asks for a garbage collection first. Rows with empty content are
     * skipped, and each parsed bean takes its id from the id column, not from the JSON.
     */
    public synchronized List<AdStatBean> queryAll() {
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT * FROM " + Table.TABLE_NAME, null);
            if (c != null && c.getCount() > 0) {
                List<AdStatBean> statBeans = new ArrayList<>();
                while (c.moveToNext()) {
                    String id = c.getString(c.getColumnIndex(Table.ID));
                    String content = c.getString(c.getColumnIndex(Table.REQUEST_CONTENT));
                    if (TextUtils.isEmpty(content)) {
                        continue;
                    }

                    Gson gson = new Gson();
                    AdStatBean statBean = gson.fromJson(content, new TypeToken<AdStatBean>() {
                    }.getType());

                    if (statBean != null) {
                        statBean.id = id;
                        statBeans.add(statBean);
                    }
                }
                c.close();
                return statBeans;
            }
        } catch (Exception e) {
            LogUtil.e(AdStatDao::getLogTag,e);
            return null;
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        } catch (Throwable t) {
            LogUtil.e(AdStatDao::getErrorLogTag,t);
            return null;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
