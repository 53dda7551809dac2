/*
 * Records downloads in the ad_download table: the URL fetched, the local file path, a timestamp
 * and four tracking URL strings per row. Rows are written in one of two ways: from explicit
 * arguments plus a SystemDownloadBean, stamped with the current time, or copied from an
 * AdDownloadBean. They are read back singly by type and uniqueId (falling back to the download
 * URL) or all at once, and patched by download id. deleteVideoMoreThan3 trims type-1 rows to the
 * last three in cursor order. It removes their files from disk, then deletes their rows through
 * delete. Most methods are synchronized on the instance; deleteVideoMoreThan3 and
 * updateAdDownloadBean are not.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDao extends BaseDao {

    /**
     * Created on the first getInstance call; later calls ignore their dbHelper argument.
     */
    private static DownloadDao instance;

    public static DownloadDao getInstance(BaseDBHelper dbHelper) {
        if (instance == null) {
            instance = new DownloadDao(dbHelper);
        }
        return instance;
    }

    public DownloadDao(BaseDBHelper dbHelper) {
        super(dbHelper);
    }

    private static String getLogTag() {
        return "DownloadDao";
    }

    private static String getErrorLogTag() {
        return "DownloadDao";
    }

    /**
     * Only ID carries constraints; every other column accepts null. TYPE, DOWNLOAD_ID, STATE and
     * DOWNLOAD_TIME are integer columns, and DOWNLOAD_TIME holds epoch milliseconds.
     */
    public static class Table {
        public static final String TABLE_NAME = "ad_download";

        public static final String ID = "_id";
        public static final String TYPE = "type";
        public static final String UNIQUE_ID = "uniqueId";
        public static final String DOWNLOAD_ID = "downloadId";
        public static final String DOWNLOAD_URL = "downloadUrl";
        public static final String PATH = "path";
        public static final String STATE = "state";
        public static final String DOWNLOAD_TIME = "downloadTime";


        public static final String START_DOWNLOAD_URL = "startDownloadUrl";
        public static final String DOWNLOADED_URL = "downloadedUrl";
        public static final String START_INSTALL_URL = "startInstallUrl";
        public static final String INSTALLED_URL = "installedUrl";

        public static final String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "("
                + ID + " integer primary key autoincrement not null, "
                + TYPE + " integer, "
                + UNIQUE_ID + " TEXT, "
                + DOWNLOAD_ID + " integer, "
                + DOWNLOAD_URL + " TEXT, "
                + PATH + " TEXT, "
                + STATE + " integer, "
                + DOWNLOAD_TIME + " integer, "
                + START_DOWNLOAD_URL + " TEXT, "
                + DOWNLOADED_URL + " TEXT, "
                + START_INSTALL_URL + " TEXT, "
                + INSTALLED_URL + " TEXT"
                + " )";
    }

    /**
     * Deletes rows of the given type whose DOWNLOAD_TIME is at or before the second argument.
     * deleteVideoMoreThan3 passes a time read from the table here. Errors and a null database are
     * ignored silently.
     */
    public synchronized void delete(int type, long downloadId) {
        try {
            if (getWritableDatabase() == null) {
                return;
            }

            String[] selectionArgs = new String[]{String.valueOf(type), String.valueOf(downloadId)};

            // LIKE without wildcards compares the integer type as text, so the argument "1"
            // matches rows of type 1.
            getWritableDatabase().delete(Table.TABLE_NAME, Table.TYPE + " like ? and " + Table.DOWNLOAD_TIME + " <= ?", selectionArgs);
        } catch (Throwable t) {

        }
    }

    // 视频缓存策略，最多缓存3个视频
    public void deleteVideoMoreThan3() {
        String[] selectionArgs = new String[]{String.valueOf(1)};

        Cursor c = null;
        long downloadTime = 0;
        try {
            c = getReadableDatabase().query(Table.TABLE_NAME, null, Table.TYPE + " like ?", selectionArgs, null, null, null);
            if (c != null && 3 < c.getCount()) {
                // With more than three rows, the cursor jumps to the fourth row from the end and
                // walks back to position 0. Example: 5 rows at positions 0 to 4 start at position
                // 1, so the files at positions 1 and 0 are deleted and rows 2, 3 and 4 are kept.
                if (c.moveToPosition(c.getCount() - 3 - 1)) {
                    do {
                        // 保留最后开始计算
                        if (0 == downloadTime) {
                            // The time comes only from the first row visited, the latest one being
                            // removed. delete then drops every type-1 row at or before that time,
                            // which covers the walked rows when times rise with cursor position.
                            downloadTime = c.getLong(c.getColumnIndex(Table.DOWNLOAD_TIME));
                        }
                        String filePath = c.getString(c.getColumnIndex(Table.PATH));
                        // Empty paths and files that no longer exist are skipped; only the file
                        // goes here, and the row is removed later.
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    } while (c.moveToPrevious());
                }
            }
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
        // Still 0 when there are three or fewer rows or the query failed, and then no rows are
        // deleted.
        if (0 != downloadTime) {
            delete(1, downloadTime);
        }
    }

    /**
     * Returns the new row id, or -1 when systemDownloadBean is null, the database is missing or
     * the insert throws. DOWNLOAD_TIME is the current time in milliseconds, and STATE is left
     * unset.
     */
    public synchronized long insert(int type, String uniqueId, long downloadId, String downloadUrl,
                                    String filePath, SystemDownloadBean systemDownloadBean) {
        if (getWritableDatabase() == null || systemDownloadBean == null) {
            return -1;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(Table.TYPE, type);
            contentValues.put(Table.UNIQUE_ID, uniqueId);
            contentValues.put(Table.DOWNLOAD_ID, downloadId);
            contentValues.put(Table.DOWNLOAD_URL, downloadUrl);
            contentValues.put(Table.PATH, filePath);
            contentValues.put(Table.DOWNLOAD_TIME, System.currentTimeMillis());

            contentValues.put(Table.START_DOWNLOAD_URL, systemDownloadBean.getStartDownloadUrl());
            contentValues.put(Table.DOWNLOADED_URL, systemDownloadBean.getDownloadedUrl());
            contentValues.put(Table.START_INSTALL_URL, systemDownloadBean.getStartInstallUrl());
            contentValues.put(Table.INSTALLED_URL, systemDownloadBean.getInstalledUrl());

            return getWritableDatabase().insert(Table.TABLE_NAME, null, contentValues);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return -1;
    }

    /**
     * Copies every column except STATE from the bean, including its own downloadTime, so the
     * caller decides the time that the type-1 trimming compares.
     */
    public synchronized long insert(AdDownloadBean adDownloadBean) {
        if (getWritableDatabase() == null || adDownloadBean == null) {
            return -1;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(Table.TYPE, adDownloadBean.type);
            contentValues.put(Table.UNIQUE_ID, adDownloadBean.uniqueId);
            contentValues.put(Table.DOWNLOAD_ID, adDownloadBean.downloadId);
            contentValues.put(Table.DOWNLOAD_URL, adDownloadBean.downloadUrl);
            contentValues.put(Table.PATH, adDownloadBean.path);
            contentValues.put(Table.DOWNLOAD_TIME, adDownloadBean.downloadTime);

            contentValues.put(Table.START_DOWNLOAD_URL, adDownloadBean.startDownloadUrl);
            contentValues.put(Table.DOWNLOADED_URL, adDownloadBean.downloadedUrl);
            contentValues.put(Table.START_INSTALL_URL, adDownloadBean.startInstallUrl);
            contentValues.put(Table.INSTALLED_URL, adDownloadBean.installedUrl);

            return getWritableDatabase().insert(Table.TABLE_NAME, null, contentValues);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return -1;
    }

    /**
     * When uniqueId is empty, the match switches to downloadUrl and uniqueId is reused to hold it.
     * If several rows match, the last one in cursor order wins. Only the id, path and URL fields
     * are filled; type, downloadTime and state keep their defaults. Returns null on no match or on
     * error.
     */
    public synchronized AdDownloadBean queryAdDownloadBean(int type, String uniqueId, String downloadUrl) {
        String selection = Table.TYPE + " like ? and " + Table.UNIQUE_ID + " like ?";
        if (TextUtils.isEmpty(uniqueId)) {
            selection = Table.TYPE + " like ? and " + Table.DOWNLOAD_URL + " like ?";
            uniqueId = downloadUrl;
        }
        String[] selectionArgs = new String[]{String.valueOf(type), uniqueId};

        Cursor c = null;
        AdDownloadBean adDownloadBean = null;
        try {
            c = getReadableDatabase().query(Table.TABLE_NAME, null, selection, selectionArgs, null, null, null);
            if (c != null && c.moveToLast()) {
                adDownloadBean = new AdDownloadBean();

                adDownloadBean.uniqueId = c.getString(c.getColumnIndex(Table.UNIQUE_ID));
                adDownloadBean.downloadId = c.getLong(c.getColumnIndex(Table.DOWNLOAD_ID));
                adDownloadBean.downloadUrl = c.getString(c.getColumnIndex(Table.DOWNLOAD_URL));
                adDownloadBean.path = c.getString(c.getColumnIndex(Table.PATH));

                adDownloadBean.startDownloadUrl = c.getString(c.getColumnIndex(Table.START_DOWNLOAD_URL));
                adDownloadBean.downloadedUrl = c.getString(c.getColumnIndex(Table.DOWNLOADED_URL));
                adDownloadBean.startInstallUrl = c.getString(c.getColumnIndex(Table.START_INSTALL_URL));
                adDownloadBean.installedUrl = c.getString(c.getColumnIndex(Table.INSTALLED_URL));
            }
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
        return adDownloadBean;
    }

    /**
     * Always returns a list, never null: it is empty when there are no rows and may be partial if
     * reading fails midway. Each bean carries only type, downloadId, path, downloadedUrl and
     * startInstallUrl.
     */
    public synchronized List<AdDownloadBean> queryAll() {
        Cursor c = null;
        List<AdDownloadBean> adDownloadBeans = new ArrayList<AdDownloadBean>();
        try {
            c = getReadableDatabase().query(Table.TABLE_NAME, null, null, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    AdDownloadBean adDownloadBean = new AdDownloadBean();
                    int type = c.getInt(c.getColumnIndex(Table.TYPE));
                    long downloadId = c.getLong(c.getColumnIndex(Table.DOWNLOAD_ID));
                    String filePath = c.getString(c.getColumnIndex(Table.PATH));
                    String downloadedUrl = c.getString(c.getColumnIndex(Table.DOWNLOADED_URL));
                    String startInstallUrl = c.getString(c.getColumnIndex(Table.START_INSTALL_URL));

                    adDownloadBean.type = type;
                    adDownloadBean.downloadId = downloadId;
                    adDownloadBean.path = filePath;
                    adDownloadBean.downloadedUrl = downloadedUrl;
                    adDownloadBean.startInstallUrl = startInstallUrl;
                    adDownloadBeans.add(adDownloadBean);
                }
                c.close();
            }
        } catch (Exception e) {
            LogUtil.e(DownloadDao::getLogTag,e);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable t) {
            LogUtil.e(DownloadDao::getErrorLogTag,t);
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return adDownloadBeans;
    }

    /**
     * Applies contentValues, whose keys must be Table column names, to every row whose DOWNLOAD_ID
     * matches. It has no null check and no catch, so database errors reach the caller.
     */
    public void updateAdDownloadBean(long downloadId, ContentValues contentValues) {
        String[] selectionArgs = new String[]{String.valueOf(downloadId)};
        getWritableDatabase().update(Table.TABLE_NAME, contentValues, Table.DOWNLOAD_ID + " like ?", selectionArgs);
    }
}
