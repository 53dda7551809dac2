/*
 * Runs file downloads over HTTP with resume support. It tracks each DownloadInfo in one of four
 * maps keyed by the extension-less path. buildDownloadInfo either returns the object already
 * tracked for a path or builds a new one, with its state taken from installed apps and files on
 * disk. A start method puts the info in its map and runs a DownloadTask on a pool or a new thread.
 * The task sends a Range request from curSize, streams into the partial file, and renames it when
 * the byte count matches totalSize. Pausing and cancelling only change info.state; the task's read
 * loop sees the change and stops. Observers are notified on the calling thread, while callbacks
 * are posted to the main thread and re-check the state under the manager's lock first.
 */
package com.jalnoren.download;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.FileChecker;
import com.jalnoren.util.IoUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager2 {

    private static final String TAG = "DownloadManager";
    public static final String EXT_APK = ".apk";
    public static final String EXT_MP4 = ".mp4";
    public static final String EXT_JPG = ".jpg";
    public static final String EXT_PNG = ".png";
    public static final String EXT_GIF = ".gif";
    public static final String EXT_ZIP = ".zip";

    /**
     * One client is shared by every DownloadTask.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_WAITING = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_COMPLETE = 5;
    /**
     * Only buildDownloadInfo sets the installed state, when the app for the package is present on
     * the device.
     */
    public static final int STATE_INSTALLED = 6;//已安装
    /**
     * Set by a task once the response has arrived and before the first byte is written.
     */
    public static final int STATE_STARTED = 7;//已开始
    public static final int STATE_CANCELLED = 8;//已取消


    /**
     * Each map is keyed by DownloadInfo.path. The start methods fill them as follows:
     * startThreadDownload fills threadTasks, startPoolDownload fills poolTasks,
     * startDirectWithCallback fills directTasks, and startQueueDownload fills queueTasks.
     */
    private Map<String, DownloadInfo> threadTasks = new HashMap<>();
    private Map<String, DownloadInfo> poolTasks = new HashMap<>();
    private Map<String, DownloadInfo> directTasks = new HashMap<>();
    private Map<String, DownloadInfo> queueTasks = new HashMap<>();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return DownloadManager2.SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final DownloadManager2 INSTANCE = new DownloadManager2();
    }

    /**
     * Gets the tracked or new info for the APK and runs it on the first executor pool.
     */
    public void downloadApk(String url, final String packageName, final DownloadCallback callback) {
        DownloadInfo info = getApkInfo(url, packageName);
        getInstance().startPoolDownload(info, callback);
    }

    /**
     * Drops tasks still queued in pool1. Infos that were only waiting are marked paused directly,
     * because their task may never run. Running downloads are asked to stop through pauseTask.
     */
    public void pauseAll() {
        ExecutorPools.getPool1().clearQueue();
        Collection<DownloadInfo> values = poolTasks.values();

        for (DownloadInfo info : values) {
            switch (info.state) {
                case DownloadManager2.STATE_WAITING:
                    info.state = DownloadManager2.STATE_PAUSED;
                    break;
                case DownloadManager2.STATE_DOWNLOADING:
                    pauseTask(info);
                    break;
            }
        }
    }

    /**
     * Removes at most one entry from each of the pool, thread and direct maps, namely the first
     * whose package matches. The break right after each remove keeps the loop from advancing its
     * iterator over a map that has just changed.
     */
    public void onInstallComplete(String installedApkPackageName) {
        Logger.testError("downloadManager installComplete " + installedApkPackageName);
        Logger.testError("size " + poolTasks.size() + "==" + threadTasks.size() + "==" + directTasks.size());
        for (Map.Entry<String, DownloadInfo> entry : poolTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().packageName, installedApkPackageName)) {
                poolTasks.remove(entry.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> entry : threadTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().packageName, installedApkPackageName)) {
                threadTasks.remove(entry.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> entry : directTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().packageName, installedApkPackageName)) {
                directTasks.remove(entry.getKey());
                break;
            }
        }
        Logger.testError("size " + poolTasks.size() + "==" + threadTasks.size() + "==" + directTasks.size());
    }


    public DownloadInfo getApkInfo(String url, final String packageName) {
        return getInstance().buildDownloadInfo(url, EXT_APK, packageName, packageName, AppConfig.FilePath.apkDir);
    }

    /**
     * The empty callback means the posted main-thread updates do nothing. Only observers see
     * progress.
     */
    public void downloadApkQuietly(String url, String packageName, String dir) {
        DownloadInfo info = buildDownloadInfo(url, EXT_APK, packageName, packageName, dir);
        startThreadDownload(info, new DownloadCallback() {
            @Override
            public void onDownloadUpdate(DownloadInfo info) {
            }
        });
    }

    /**
     * With install set, the complete state triggers AppInstallUtil.installApk. Without it, the APK
     * downloads on its own thread and no callback is given.
     */
    public void startApkDownload(String url, final String packageName, final String adType, boolean install) {
        if (install) {
            startThreadDownload(createApkInfo(url, packageName, adType), new DownloadCallback() {
                @Override
                public void onDownloadUpdate(DownloadInfo info) {
                    if (info.state == DownloadManager2.STATE_COMPLETE) {
                        AppInstallUtil.installApk(packageName);
                    }
                }
            });
        } else {
            startDownload(createDownloadInfo(url, packageName));
        }
    }

    /**
     * Builds info with no directory, so the directory is chosen from the file type. It then starts
     * the download on a new thread with no callback.
     */
    public void enqueueDownload(String url, String fileType, String dstName, String type) {
        startDownload(createInfo(url, fileType, dstName, null));
    }

    public void downloadWithCallback(String url, String fileType, String dir, String dstName, DownloadCallback callback) {
        DownloadInfo info = createInfo(url, fileType, dstName, dir);
        startThreadDownload(info, callback);
    }

    public void startDownload(DownloadInfo info) {
        startThreadDownload(info, null);
    }

    /**
     * An info already tracked under the same path blocks a new start only while it is downloading.
     * A waiting, paused or failed entry is replaced by this info and gets a fresh task.
     */
    public void startPoolDownload(final DownloadInfo info, final DownloadCallback callback) {
        if (poolTasks.get(info.path) != null) {
            Log.d(TAG, "dlApkWithPool: " + poolTasks.get(info.path).state);
        }
        if (poolTasks.get(info.path) != null && poolTasks.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        DownloadTask task = new DownloadTask(info, callback);
        info.task = task;
        // Waiting is set before the main-thread post. The posted runnable therefore reports it
        // only if nothing else has changed the state by the time it runs.
        info.state = STATE_WAITING;
        if (callback != null) {
            DeviceUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (DownloadManager2.this) {
                        if (info.state == STATE_WAITING) {
                            callback.onDownloadUpdate(info);
                        }
                    }
                }
            });
        }
        notifyObservers(info);
        poolTasks.put(info.path, info);
        // Runs on pool1. This is the pool that pauseAll clears.
        ExecutorPools.getPool1().execute(task);
    }

    /**
     * Same steps as startPoolDownload, but it uses queueTasks and runs on pool3, which
     * cancelQueueDownload works with.
     */
    public void startQueueDownload(final DownloadInfo info, final DownloadCallback callback) {
        if (queueTasks.get(info.path) != null && queueTasks.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        DownloadTask task = new DownloadTask(info, callback);
        info.task = task;
        info.state = STATE_WAITING;
        if (callback != null) {
            DeviceUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (DownloadManager2.this) {
                        if (info.state == STATE_WAITING) {
                            callback.onDownloadUpdate(info);
                        }
                    }
                }
            });
        }
        notifyObservers(info);
        queueTasks.put(info.path, info);
        ExecutorPools.getPool3().execute(task);
    }

    /**
     * Same steps as startPoolDownload, but each call starts its own thread, so the number of
     * concurrent downloads is not limited.
     */
    public void startThreadDownload(final DownloadInfo info, final DownloadCallback callback) {
        if (threadTasks.get(info.path) != null && threadTasks.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        DownloadTask task = new DownloadTask(info, callback);
        info.task = task;
        info.state = STATE_WAITING;
        if (callback != null) {
            DeviceUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (DownloadManager2.this) {
                        if (info.state == STATE_WAITING) {
                            callback.onDownloadUpdate(info);
                        }
                    }
                }
            });
        }
        notifyObservers(info);
        threadTasks.put(info.path, info);
        new Thread(task).start();
    }

    public void startDirect(DownloadInfo info) {
        startDirectWithCallback(info, null);
    }

    /**
     * Unlike the other start methods, this one neither posts a waiting callback nor notifies
     * observers before the thread starts.
     */
    public void startDirectWithCallback(DownloadInfo info, DownloadCallback callback) {
        if (directTasks.get(info.path) != null && directTasks.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        DownloadTask task = new DownloadTask(info, callback);
        info.task = task;
        info.state = STATE_WAITING;
        directTasks.put(info.path, info);
        new Thread(task).start();
    }

    /**
     * Looks the key up in the thread, pool and queue maps and pauses every match. directTasks is
     * not searched. A key missing from a map yields null, which pauseTask ignores.
     */
    public void pauseByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DownloadInfo info = threadTasks.get(key);
        pauseTask(info);

        info = poolTasks.get(key);
        pauseTask(info);

        info = queueTasks.get(key);
        pauseTask(info);
    }

    public void pauseTask(DownloadInfo info) {
        if (info == null) {
            return;
        }
        pauseDownload(info, null);
    }

    /**
     * Setting the cancelled state makes a running task leave its read loop and delete the files
     * itself. The files are also deleted here right away, both the partial file at path and the
     * finished path + fileType.
     */
    public void cancelQueueDownload(String path, String fileType) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        DownloadInfo info = queueTasks.get(path);
        if (info == null) {
            return;
        }
        info.state = STATE_CANCELLED;
        queueTasks.remove(path);
        FileChecker.deleteFile(path);
        FileChecker.deleteFile(path + fileType);
    }

    /**
     * Only changes the state. The task's read loop checks it after each read and stops, and
     * finishDownload then reports the pause. No stream is closed here.
     */
    public void pauseDownload(final DownloadInfo info, final DownloadCallback callback) {
        try {
            info.state = STATE_PAUSED;
            if (callback != null) {
                DeviceUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager2.this) {
                            if (info.state == STATE_PAUSED) {
                                callback.onDownloadUpdate(info);
                            }
                        }
                    }
                });
            }
            notifyObservers(info);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Clears the key from the pool and thread maps only. It deletes the partial file and key +
     * ".apk" whatever fileType the info had.
     */
    public void deleteTask(String key) {
        poolTasks.remove(key);
        threadTasks.remove(key);
        FileChecker.deleteFile(key);
        FileChecker.deleteFile(key + ".apk");
    }

    /**
     * Marks thread and pool downloads paused without notifying observers or callbacks. Running
     * tasks still see the new state and stop.
     */
    public void markAllPaused() {
        try {
            for (DownloadInfo info : threadTasks.values()) {
                info.state = STATE_PAUSED;
            }
            for (DownloadInfo info : poolTasks.values()) {
                info.state = STATE_PAUSED;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Each info is marked paused before the map is cleared, so its running task stops even after
     * it is no longer tracked.
     */
    public void clearDirectTasks() {
        try {
            for (DownloadInfo info : directTasks.values()) {
                info.state = STATE_PAUSED;
            }
            directTasks.clear();
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public DownloadInfo getDownloadInfo(String url, String type) {
        return createInfo(url, type, null, null);
    }

    public String getProgress(String url, String packageName) {
        return getProgressText(url, packageName, null);
    }

    /**
     * Returns a percentage while the download is in progress or idle. It returns "-1" for a failed
     * download, "100" for a complete one and "200" for an installed app. A cancelled state matches
     * no case and falls through to "-1".
     */
    public String getProgressText(String url, String packageName, String dir) {
        DownloadInfo info = findDownloadInfo(url, packageName, null, dir);
        switch (info.state) {
            case DownloadManager2.STATE_IDLE:
            case DownloadManager2.STATE_DOWNLOADING:
            case DownloadManager2.STATE_PAUSED:
            case DownloadManager2.STATE_WAITING:
            case DownloadManager2.STATE_STARTED:
                if (info.curSize <= 0 || info.totalSize <= 0) {
                    return "0";
                }
                // Integer division truncates, for example 2,500 of 10,000 bytes gives 250000 /
                // 10000 = 25.
                int progress = (int) ((info.curSize * 100) / info.totalSize);
                return String.valueOf(progress);
            case DownloadManager2.STATE_FAILED:
                return "-1";
            case DownloadManager2.STATE_COMPLETE:
                return "100";
            case DownloadManager2.STATE_INSTALLED:
                return "200";
        }
        return "-1";
    }

    /**
     * Called on whichever thread changed the state, including the download worker thread.
     */
    public interface DownloadObserver {
        void onDownloadChanged(DownloadInfo downloadInfo);
    }

    /**
     * Called through DeviceUtil.runOnMainThread, and only if the info still has the state the
     * update was posted for.
     */
    public interface DownloadCallback {
        void onDownloadUpdate(DownloadInfo downloadInfo);
    }

    public DownloadInfo createDownloadInfo(String url, String packageName) {
        return buildDownloadInfo(url, EXT_APK, packageName, packageName, null);
    }

    /**
     * Always builds or finds an APK info, with packageName as both the file name and the package.
     */
    public DownloadInfo findDownloadInfo(String url, String packageName, String ext, String dir) {
        return buildDownloadInfo(url, EXT_APK, packageName, packageName, dir);
    }

    public DownloadInfo createApkInfo(String url, String packageName, String adType) {
        DownloadInfo info = buildDownloadInfo(url, EXT_APK, packageName, packageName, null);
        if (!TextUtils.isEmpty(adType)) {
            info.setAdType(adType);
        }
        return info;
    }

    public DownloadInfo createVideoInfo(String url, String dstName) {
        return createInfo(url, EXT_MP4, dstName, null);
    }

    /**
     * No package is given, so the installed-app check in buildDownloadInfo never applies.
     */
    public DownloadInfo createInfo(String url, String fileType, String dstName, String dir) {
        return buildDownloadInfo(url, fileType, dstName, null, dir);
    }

    /**
     * Returns a tracked info when one exists for the computed path. Otherwise it returns a new
     * info whose state comes from the disk: installed for an APK whose package is on the device,
     * complete if path + fileType exists, or still idle with curSize set to the length of a
     * partial file.
     */
    public DownloadInfo buildDownloadInfo(String url, String type, String dstName, String packageName, String dir) {
        // A bare type such as "apk" becomes ".apk". An unknown bare type maps to null, and the
        // constructor then takes the type from the URL.
        if (!TextUtils.isEmpty(type) && !type.contains(".")) {
            type = getExtensionByType(type);
        }
        DownloadInfo info;
        info = new DownloadInfo(url, type, dstName, packageName, dir);

        Logger.testError("getDownloadInfo size " + poolTasks.size() + "==" + threadTasks.size() + "==" + directTasks.size());
        // Lookup order is thread, pool, direct, then queue. The first match is returned, so
        // callers get the live object that the running task updates.
        if (!TextUtils.isEmpty(info.path)) {
            if (threadTasks.get(info.path) != null) {
                info = threadTasks.get(info.path);
                return info;
            } else if (poolTasks.get(info.path) != null) {
                info = poolTasks.get(info.path);
                return info;
            } else if (directTasks.get(info.path) != null) {
                info = directTasks.get(info.path);
                return info;
            } else if (queueTasks.get(info.path) != null) {
                info = queueTasks.get(info.path);
                return info;
            }
        }

        // An installed package wins over file checks. curSize records the size of any leftover
        // file, and if neither file exists the installed versionCode is stored instead.
        if (EXT_APK.equals(type)) {
            if (!TextUtils.isEmpty(packageName) && AppInstallUtil.isInstalled(packageName)) {
                info.state = STATE_INSTALLED;
                File f = new File(info.path + info.fileType);
                if (f.exists()) {
                    info.curSize = f.length();
                    return info;
                }
                f = new File(info.path);
                if (f.exists()) {
                    info.curSize = f.length();
                    return info;
                }
                info.versionCode = AppInstallUtil.getVersionCode(packageName);
                return info;
            }
        }

        // Checks the finished file first, then the partial file. Only the finished file marks the
        // info complete.
        File file = new File(info.path + info.fileType);
        if (file.exists()) {
            info.state = STATE_COMPLETE;
            return info;
        }
        file = new File(info.path);
        if (file.exists()) {
            info.curSize = file.length();
            return info;
        }
        return info;
    }

    /**
     * Maps a bare extension to its dotted constant, for example "png" to ".png". It returns null
     * for empty or unknown input.
     */
    public static String getExtensionByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String ext;
        switch (type) {
            case "jpg":
                ext = EXT_JPG;
                break;
            case "png":
                ext = EXT_PNG;
                break;
            case "gif":
                ext = EXT_GIF;
                break;
            case "apk":
                ext = EXT_APK;
                break;
            case "mp4":
                ext = EXT_MP4;
                break;
            case "zip":
                ext = EXT_ZIP;
                break;
            default:
                ext = null;
        }
        return ext;
    }

    /**
     * Runs one HTTP request for a DownloadInfo. Every start creates a new task, so its fields
     * never carry over between attempts.
     */
    public class DownloadTask implements Runnable {

        /**
         * Set in downloadBody to whether Wi-Fi is connected when the body starts. It decides
         * whether this task adds to and later subtracts from the monthly traffic count.
         */
        private boolean trafficTracked = false;
        private DownloadInfo info;
        private DownloadCallback callback;

        public DownloadTask(DownloadInfo info, DownloadCallback callback) {
            this.info = info;
            this.callback = callback;
        }

        @Override
        public void run() {
            // With an empty URL the task ends without any state change, so the info stays waiting.
            if (TextUtils.isEmpty(info.url)) {
                return;
            }
            try {
                // The Range start is curSize, so a partial file of 4,000 bytes requests
                // "bytes=4000-".
                Request request = new Request.Builder()
                        .url(info.url)
                        .header("RANGE", "bytes=" + info.curSize + "-")
                        .header("User-Agent", App.getInstance().getPackageName() + "_" + App.getInstance().defaultChannel + "_AND")
                        .build();
                Response response = httpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    downloadBody(response);
                } else {
                    Logger.testError("正常 请求失败 ");
                    onHttpError(response);
                }
                response.close();
            } catch (Exception e) {
                onException(e);
            }
        }

        /**
         * Marks the download failed with error code -999. It also undoes traffic that was counted
         * for bytes never received.
         */
        private void onException(Exception e) {
            Logger.testError("异常 请求失败 ");
            Logger.logThrowable(e);
            e.printStackTrace();
            Logger.testError(e.toString());
            info.errorCode = -999;
            rollbackTraffic();
            info.state = DownloadManager2.STATE_FAILED;
            notifyObservers(info);
            if (callback != null) {
                DeviceUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager2.this) {
                            if (info.state == DownloadManager2.STATE_FAILED) {
                                notifyCallback();
                            }
                        }
                    }
                });
            }
        }

        /**
         * Subtracts the bytes still missing from the monthly traffic count. For example, if 6,000
         * bytes were counted and the failure comes at 7,000 of 10,000, it subtracts 3,000. The
         * flag is only set once downloadBody has run, so a failure before the body starts changes
         * nothing.
         */
        private void rollbackTraffic() {
            if (trafficTracked) {
                long remain = info.totalSize - info.curSize;
                String trafficStr = SharedPrefs.getString2("THIS_MONTH_TRAFFIC", "0");
                long cur = Long.parseLong(trafficStr);
                SharedPrefs.putString2("THIS_MONTH_TRAFFIC", "" + (cur - remain));
            }
        }

        /**
         * Stores the HTTP status as errorCode. The 416 handling runs before the failed state is
         * published, so observers already see curSize reset to zero.
         */
        private void onHttpError(Response response) {
            info.errorCode = response.code();
            rollbackTraffic();
            resetOn416(response);
            info.state = DownloadManager2.STATE_FAILED;
            notifyObservers(info);
            if (callback != null) {
                DeviceUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager2.this) {
                            if (info.state == DownloadManager2.STATE_FAILED) {
                                notifyCallback();
                            }
                        }
                    }
                });
            }
        }

        private void downloadBody(Response response) throws IOException {
            ResponseBody body = response.body();
            // Any status other than 206 means the server ignored the Range header and sent the
            // whole file. Starting from zero also makes the output stream below overwrite the file
            // instead of appending to it.
            if (response.code() != 206) {
                info.curSize = 0;
            }
            final long total = body.contentLength();
            // Content length is the remaining part, so 6,000 bytes sent after 4,000 already on
            // disk gives a totalSize of 10,000.
            info.totalSize = total + info.curSize;
            trafficTracked = NetworkUtil.isWifiConnected();
            // Counts only the bytes this response will deliver, not the part already on disk.
            addTraffic(total);

            info.state = DownloadManager2.STATE_STARTED;
            info.totalSize = body.contentLength() + info.curSize;
            notifyObservers(info);
            if (callback != null) {
                DeviceUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager2.this) {
                            // The loop below may already have set the downloading state before
                            // this runnable runs, so both states still report the start.
                            if (info.state == DownloadManager2.STATE_STARTED || info.state == DownloadManager2.STATE_DOWNLOADING) {
                                notifyCallback();
                            }
                        }
                    }
                });
            }

            InputStream is = body.byteStream();

            // Appends only when resuming, which keeps the earlier bytes the Range request skipped.
            FileOutputStream fileOutputStream = new FileOutputStream(info.path, info.curSize > 0);
            byte[] buffer = new byte[10 * 1024];
            info.state = DownloadManager2.STATE_DOWNLOADING;
            while (true) {
                int len = is.read(buffer);
                // The state is checked after each read. A chunk read while a pause or cancel is
                // taking effect is dropped, and curSize is not advanced for it, so the file length
                // still matches curSize on resume.
                if (len == -1 || info.state == DownloadManager2.STATE_PAUSED || info.state == DownloadManager2.STATE_CANCELLED) {
                    break;
                }
                fileOutputStream.write(buffer, 0, len);
                info.curSize += len;

                if (callback != null) {
                    DeviceUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (DownloadManager2.this) {
                                if (info.state == DownloadManager2.STATE_DOWNLOADING) {
                                    notifyCallback();
                                }
                            }
                        }
                    });
                }
                notifyObservers(info);
            }
            finishDownload();
            IoUtils.closeQuietly(fileOutputStream);
        }

        /**
         * Acts on the state that stopped the loop. A paused download keeps its partial file. A
         * cancelled one deletes both files. In any other case the download is complete only if the
         * file length equals totalSize; then it is renamed to path + fileType, and otherwise it is
         * marked failed.
         */
        private void finishDownload() {
            if (info.state == DownloadManager2.STATE_PAUSED) {
                if (callback != null) {
                    DeviceUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (DownloadManager2.this) {
                                if (info.state == DownloadManager2.STATE_PAUSED) {
                                    notifyCallback();
                                }
                            }
                        }
                    });
                }
                notifyObservers(info);
            } else if (info.state == DownloadManager2.STATE_CANCELLED) {
                if (callback != null) {
                    DeviceUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (DownloadManager2.this) {
                                if (info.state == DownloadManager2.STATE_CANCELLED) {
                                    notifyCallback();
                                }
                            }
                        }
                    });
                }
                notifyObservers(info);

                FileChecker.deleteFile(info.path);
                FileChecker.deleteFile(info.path + info.fileType);
            } else {
                File f = new File(info.path);
                if (f.length() == info.totalSize) {
                    f.renameTo(new File(info.path + info.fileType));
                    // Setting complete under the manager's lock orders it with the posted
                    // runnables, which check the state under the same lock.
                    synchronized (DownloadManager2.this) {
                        info.state = DownloadManager2.STATE_COMPLETE;
                        if (callback != null) {
                            DeviceUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (DownloadManager2.this) {
                                        if (info.state == DownloadManager2.STATE_COMPLETE) {
                                            notifyCallback();
                                        }
                                    }
                                }
                            });
                        }
                        notifyObservers(info);
                    }
                } else {
                    synchronized (DownloadManager2.this) {
                        info.state = DownloadManager2.STATE_FAILED;
                    }
                    if (callback != null) {
                        DeviceUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (DownloadManager2.this) {
                                    if (info.state == DownloadManager2.STATE_FAILED) {
                                        notifyCallback();
                                    }
                                }
                            }
                        });
                    }
                    notifyObservers(info);
                }
            }
        }

        private void addTraffic(long total) {
            if (trafficTracked) {
                String trafficStr = SharedPrefs.getString2("THIS_MONTH_TRAFFIC", "0");
                long cur = Long.parseLong(trafficStr);
                SharedPrefs.putString2("THIS_MONTH_TRAFFIC", "" + (cur + total));
            }
        }

        private void notifyCallback() {
            if (callback != null) {
                callback.onDownloadUpdate(info);
            }
        }

        //如果是416  重新下载
        private void resetOn416(Response response) {
            // 416 means the Range start lies past the end of the file on the server. Both files
            // are removed and curSize is set to zero, so the next start requests the whole file.
            if (response.code() == 416) {
                File f = new File(info.path + info.fileType);
                if (f.exists()) {
                    f.delete();
                }
                f = new File(info.path);
                if (f.exists()) {
                    f.delete();
                }
                info.curSize = 0;
            }
        }

    }

    private static ResponseBody fetchBody(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = httpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body();
        }
        return null;
    }

    /**
     * A copy-on-write list lets notifyObservers iterate without the lock while observers are added
     * or removed.
     */
    List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * A null observer throws. The contains check and the add happen under the same lock, so an
     * observer is registered at most once.
     */
    public void addObserver(DownloadObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (observers.contains(observer)) {
                return;
            }

            observers.add(observer);
        }
    }


    public synchronized void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public synchronized void clearObservers() {
        observers.clear();
    }

    public void notifyObservers(DownloadInfo info) {
        for (DownloadObserver observer : observers) {
            observer.onDownloadChanged(info);
        }
    }

}
