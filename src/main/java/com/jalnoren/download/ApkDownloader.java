/*
 * Queues APK downloads through the system DownloadManager from one shared instance and reports
 * start and completion to each request's DownloadListener. init registers a receiver for
 * download-complete broadcasts, and release unregisters it and forgets all tracked requests, so
 * init must run before downloads for completions to be seen. The downloads map links each
 * DownloadManager id to its DownloadInfo2. download reads it to skip or restart repeated requests,
 * startDownload fills it, and the receiver reads it to find which request finished.
 */
package com.jalnoren.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.jalnoren.R;
import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.MarketLauncher;
import com.jalnoren.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * apk下载工具
 */
public class ApkDownloader {
    /**
     * Relative path under the public Downloads directory where startDownload saves files; download
     * also looks for an existing APK under AppConfig.Path.EXTERNAL_ROOT plus this path.
     */
    private static final String APK_DIR = "com.ralbetec.jalnoren/apks/";
    private DownloadManager downloadManager;
    /**
     * Maps DownloadManager ids to their requests. Entries are added on enqueue and dropped only by
     * release or when download restarts a failed request, so finished downloads stay here.
     */
    private Map<Long, DownloadInfo2> downloads = new HashMap<>();
    private DownloadCompleteReceiver downloadReceiver;

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads this class, and class
     * initialisation gives one shared instance.
     */
    private static class InstanceHolder {
        private static final ApkDownloader INSTANCE = new ApkDownloader();
    }

    // 禁止外部创建实例
    private ApkDownloader() {

    }

    public static ApkDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(){
        registerReceiver3();
    }

    /**
     * Does nothing unless a receiver is registered. Otherwise it unregisters and clears downloads,
     * so downloads still queued in DownloadManager no longer reach their listeners.
     */
    public void release(){
        if (downloadReceiver != null) {
            App.getContext().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
            downloads.clear();
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver3() {
        // The receiver object is reused across calls, but registerReceiver runs each time.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadCompleteReceiver();
        }
        App.getContext().registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    /**
     * Looks up the system service once and caches it. getDownloadStatus reads the field directly,
     * which works because an id can only be found after startDownload has called this method.
     */
    private DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    /**
     * 检查是否正在下载，是则不再继续
     */
    public void download(DownloadInfo2 info) {

        //检测数据的有效性
        if (info == null || !info.isValid()) {
            // Invalid means a null info or an empty url, title or fileName. Such requests are
            // logged and dropped without a toast or callback.
            Logger.warn("downloadinfo error");
            return;
        }

        //检测是否已经下载过
        if (downloads.containsValue(info)) {

            //apk文件已经存在，且有效，避免重复下载
            String apkPath = AppConfig.Path.EXTERNAL_ROOT + APK_DIR + info.getFileName() + ".apk";
            // This branch runs only when a tracked request is equal to info, and
            // DownloadInfo2.equals compares fileName alone. If a valid APK already exists at the
            // checked path, the call ends with no toast or callback.
            if (new File(apkPath).exists() && AppInstallUtil.isApkValid(apkPath)) {
                return;
            }

            //避免重复下载
            int status = getDownloadStatus(info);
            // getDownloadStatus matches the tracked entry by URL, not fileName. It returns -1 when
            // no entry has this URL or DownloadManager has no row for the id. Paused, pending and
            // running only show a toast, and successful returns silently.
            switch (status) {
                case DownloadManager.STATUS_PAUSED: /*下载暂停*/
                case DownloadManager.STATUS_PENDING: /*正在等待下载*/
                case DownloadManager.STATUS_RUNNING: /*正在下载*/
                    ToastUtil.showToastShort("^_^ " + DeviceUtil.getStringByKey("bb_downloading"));
                    break;
                case DownloadManager.STATUS_SUCCESSFUL: /*下载完成*/
                    return;
                // Covers STATUS_FAILED and -1. The old entry is removed before re-enqueueing,
                // which keeps at most one entry per fileName. Example: same fileName with a new
                // URL gives -1, so the old entry is replaced and the new URL is enqueued.
                default:
                    downloads.values().remove(info);
                    startDownload(info);
                    break;
            }
        } else {
            // No tracked request shares this fileName, so a new download always starts here.
            startDownload(info);
        }

    }

    //开始下载
    private void startDownload(DownloadInfo2 info) {
        try {
            // The toast appears before the request is built, so it shows even when enqueueing then
            // fails.
            ToastUtil.showToastShort("^_^ " + App.getContext().getResources().getString(R.string.bb_ready_to_download));

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()));

            // Saves to Downloads/APK_DIR/fileName.apk, with ".apk" appended to fileName here.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, APK_DIR + info.getFileName() + ".apk");
            request.setTitle(info.getTitle());
            //在通知栏中显示下载
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //显示下载界面
            request.setVisibleInDownloadsUi(true);
            // enqueue returns the id that later arrives in the completion broadcast. It is stored
            // before the start callback, so the receiver can resolve it.
            long downloadId = getDownloadManager().enqueue(request);
            downloads.put(downloadId, info);

            //下载入队后回调
            notifyDownloadStart(info);

        } catch (Exception e) {
            // Any exception while building or enqueueing falls back to the market page, with the
            // trimmed fileName as the package name. Nothing is tracked and no listener is called.
            // A failure to open the market is only printed.
            Logger.testError("下载有问题 跳转市场");
            try {
                MarketLauncher.openMarketDetail(info.getFileName().trim());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    //遍历下载信息，找到对应的下载id
    private long findDownloadId(DownloadInfo2 info) {
        // Scans every entry and keeps the last URL match, so with several matches the result
        // follows HashMap order. -1 means no match.
        long id = -1;
        for (Map.Entry<Long, DownloadInfo2> next : downloads.entrySet()) {
            if (next.getValue().getUrl().equals(info.getUrl())) {
                id = next.getKey();
            }
        }
        return id;
    }

    // 获取下载状态
    private int getDownloadStatus(DownloadInfo2 app) {
        long downloadId = findDownloadId(app);
        if (downloadId == -1) {
            return -1;
        }

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        int status = -1;
        // A missing row leaves status at -1, which download treats like a failure.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        cursor.close();
        return status;
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (downloads == null) return;

            // -1 is the fallback when the extra is absent. Any id not in the map, including -1,
            // ends at the null check below.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadInfo2 completeDownloader = downloads.get(downloadId);

            if (completeDownloader == null) {
                Logger.warn("download data error");
                return;
            }

            // No status is queried and the entry stays in downloads, so a later download call for
            // the same fileName checks the file and status again.
            notifyDownloadComplete(completeDownloader);

            Logger.testError("DownloadCompleteReceiver onReceive");
            Logger.testError(downloadId + "==");

        }
    }

    /**
     * 通知下载完成
     */
    private void notifyDownloadComplete(DownloadInfo2 download) {
        //埋点 下载完成 kjtj_0004
        StatisticsManager.getInstance().trackEvent("kjtj_0004");
        // The analytics event is sent first. The listener is called only if the request carried
        // one.
        DownloadListener mListener = download.getListener();
        if (mListener != null) {
            mListener.onDownloadComplete(download);
        }
    }

    /**
     * 通知下载开始
     */
    private void notifyDownloadStart(DownloadInfo2 download) {
        //埋点 提示下载 kjtj_0003
        StatisticsManager.getInstance().trackEvent("kjtj_0003");
        // Runs only after a successful enqueue, so a request that falls back to the market never
        // reaches onDownloadStart.
        DownloadListener mListener = download.getListener();
        if (mListener != null) {
            mListener.onDownloadStart(download);
        }
    }

}
