/*
 * Handles DownloadManager broadcasts. For a completed download it ignores ids already in the
 * static downloadIds list. Otherwise, on a worker thread, it reads every stored download row from
 * the content provider and picks the rows whose downloadId matches. If a matching row's file
 * exists, it reports download success and, for type 0, also reports an install and starts the APK
 * installer. For a click on the download notification it opens the system downloads screen. Both
 * record helpers find the RecommendsBean in ClickActionHandler whose package name key equals the
 * row's uniqueId.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import a.a.a.a.a.b.ClickActionHandler;
import a.a.a.a.a.b.StatsReporter;
import a.a.a.a.a.c.b.DatabaseKeyProvider;
import a.a.a.a.a.c.b.DownloadDatabase;
import wmr.recommend.core.internal.impl.install.ApkInstaller;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 系统下载接收器
 */
public class SystemDownloadReceiver extends BroadcastReceiver {

    // 已经回调的下载任务id列表
    public static List<Long> downloadIds = new ArrayList<>();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            // 监听下载完成
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE: {
                // When the extra is missing the id is -1. It is then recorded in downloadIds like
                // any other id and matches no row unless a row stores -1.
                final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The same id can be broadcast more than once, and once added, later broadcasts
                // for it stop here. Nothing in this class removes entries, so a handled id stays
                // blocked for the life of the static list.
                if (downloadIds.contains(downloadId)) {
                    return;
                }
                // The id is added on the receiving thread before the worker runs, so a repeat
                // broadcast that arrives while the query is pending is already filtered out.
                downloadIds.add(downloadId);
                WMRLog.i("WMR_下载App", "下载完成:" + downloadId);
                // The query, file checks and reporting run off the receiver thread; onReceive
                // returns as soon as the task is posted.
                WMRThreadUtil.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // 从下载记录中读取全部下载任务
                        DownloadDatabase database = DownloadDatabase.getInstance();
                        List<DownloadBean> downloadBeans = new ArrayList<>();
                        // Holds the DownloadDatabase class lock while reading, so this read is
                        // serialised with any other code that locks the same class.
                        synchronized (DownloadDatabase.class) {
                            // try-with-resources closes the cursor even if a column lookup throws.
                            // Any exception is printed, and rows already read stay in the list and
                            // are still processed.
                            try (Cursor cursor = DatabaseKeyProvider.getInstance().context.getContentResolver()
                                    .query(database.downloadDataUri, null, null, null, null)) {
                                // A null cursor or an empty table leaves the list empty, and the
                                // task returns at the check below.
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        DownloadBean bean = new DownloadBean();
                                        bean.uniqueId = cursor.getString(cursor.getColumnIndex("uniqueId"));
                                        bean.downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
                                        bean.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
                                        bean.path = cursor.getString(cursor.getColumnIndex("path"));
                                        bean.statsKey = cursor.getString(cursor.getColumnIndex("statsKey"));
                                        downloadBeans.add(bean);
                                    } while (cursor.moveToNext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (WMRCollectionUtil.isEmpty(downloadBeans)) {
                            return;
                        }
                        // The loop has no break, so if several rows share this downloadId each one
                        // is processed and reported.
                        for (DownloadBean downloadBean : downloadBeans) {
                            if (downloadBean == null) {
                                continue;
                            }
                            if (downloadId == downloadBean.downloadId) {
                                // A completion broadcast alone is not treated as success. The
                                // stored path must be non-empty and the file must exist, otherwise
                                // nothing is reported or installed.
                                if (!TextUtils.isEmpty(downloadBean.path) && new File(downloadBean.path).exists()) {
                                    // 判断是否可以真正下载完成
                                    recordDownloadSuccess(downloadBean.uniqueId);
                                    // 如果是apk，则安装
                                    if (downloadBean.type == 0) {
                                        WMRLog.i("WMR_下载App", "安装:" + downloadId);
                                        //  记录安装上报
                                        recordInstallSuccess(downloadBean.uniqueId);
                                        ApkInstaller.install(context, downloadBean.path);
                                    }
                                }
                            }
                        }
                    }
                });
                break;
            }
            // 监听下载通知栏的点击
            case DownloadManager.ACTION_NOTIFICATION_CLICKED: {
                // startActivity can throw, for example ActivityNotFoundException when nothing
                // handles the intent; the exception is caught and printed so the receiver does not
                // crash.
                try {
                    Intent downloadsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // NEW_TASK is required because the receiver's context is not an Activity.
                    downloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(downloadsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 记录下载成功并回调点击状态
     */
    private static void recordDownloadSuccess(String uniqueId) {
        // Returns quietly when the handler holds no beans, the uniqueId is empty, or no bean's
        // package name key equals it. The first non-null match is used.
        ClickActionHandler handler = ClickActionHandler.getInstance();
        if (WMRCollectionUtil.isEmpty(handler.recommendsBeans) || TextUtils.isEmpty(uniqueId)) {
            return;
        }
        RecommendsBean recommendsBean = null;
        Iterator<RecommendsBean> iterator = handler.recommendsBeans.iterator();
        while (iterator.hasNext()) {
            RecommendsBean bean = iterator.next();
            if (bean != null && TextUtils.equals(uniqueId, bean.getPackageNameKey())) {
                recommendsBean = bean;
                break;
            }
        }
        if (recommendsBean == null) {
            WMRLog.i("WMR_点击", "recordDownloadSuccess recommendsBean == null");
            return;
        }
        // Callbacks are keyed by the bean's toString(); when there is no entry, null is passed to
        // notifyClickState.
        IClickActionCallback callback = handler.callbackMap.containsKey(recommendsBean.toString())
                ? handler.callbackMap.get(recommendsBean.toString()) : null;
        // State 6 is written onto the shared bean before listeners are notified, so later readers
        // of handler.recommendsBeans see it.
        recommendsBean.setClickState(6);
        HashMap<String, String> map = new HashMap<>();
        map.put("appName", recommendsBean.getAppName());
        map.put("appKey", recommendsBean.getPackageNameKey());
        handler.notifyClickState(6, callback, map);
        StatsBean statsBean = new StatsBean();
        StatsBean.DownloadBean download = new StatsBean.DownloadBean();
        // A success value of 1 marks this click's download as successful in the reported click
        // stats.
        download.setSuccess(1);
        statsBean.setDownload(download);
        StatsReporter.getInstance().reportClickStats(recommendsBean, statsBean);
    }

    /**
     * 记录安装上报
     */
    private static void recordInstallSuccess(String uniqueId) {
        // Uses the same lookup as recordDownloadSuccess, but changes no click state and notifies
        // no callback. It only sends an after-click stats record with install set to 1.
        ClickActionHandler handler = ClickActionHandler.getInstance();
        if (WMRCollectionUtil.isEmpty(handler.recommendsBeans) || TextUtils.isEmpty(uniqueId)) {
            return;
        }
        RecommendsBean recommendsBean = null;
        Iterator<RecommendsBean> iterator = handler.recommendsBeans.iterator();
        while (iterator.hasNext()) {
            RecommendsBean bean = iterator.next();
            if (bean != null && TextUtils.equals(uniqueId, bean.getPackageNameKey())) {
                recommendsBean = bean;
                break;
            }
        }
        if (recommendsBean == null) {
            WMRLog.i("WMR_点击", "recordInstallSuccess recommendsBean == null");
            return;
        }
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setInstall(1);
        statsBean.setAfterClick(afterClick);
        StatsReporter.getInstance().reportAfterClickStats(recommendsBean, statsBean);
    }
}
