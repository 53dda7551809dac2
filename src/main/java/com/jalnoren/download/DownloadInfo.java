/*
 * Describes one download: its source URL, where the file goes, and its progress. The constructor
 * fills in a missing file type, directory and file name, and creates the directory if needed. The
 * stored path has no extension. The manager writes the partial file to path and renames it to path
 * + fileType once it is complete. The manager and its worker threads read and change state,
 * curSize and totalSize directly.
 */
package com.jalnoren.download;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.AppConfig;
import com.jalnoren.util.Logger;
import com.jalnoren.util.StringUtil;

import java.io.File;

public class DownloadInfo {
    public String url;
    public String path;
    public String packageName;
    public String fileType;
    public int versionCode;

    /**
     * Holds one of the DownloadManager2 STATE_ constants. A new object starts as idle.
     */
    public int state = DownloadManager2.STATE_IDLE;
    /**
     * Set to the length in the server response plus curSize once a response arrives.
     * getProgressText divides by this value.
     */
    public long totalSize = 1;
    /**
     * Number of bytes already in the partial file at path. A task sends it as the start of its
     * Range request and adds to it after each chunk it writes.
     */
    public long curSize = 0;

    public DownloadManager2.DownloadTask task;
    public String adType;
    public int errorCode = 0;

    public DownloadInfo(String url, String fileType, String dstName, String packNameOrOther, String dir) {
        this.url = url;
        this.packageName = packNameOrOther;

        if (TextUtils.isEmpty(fileType)) {
            fileType = getFileType(url);
        }
        this.fileType = fileType;

        // With no directory given, .mp4 files go to the video directory, .apk files to the APK
        // directory, and anything else to the default directory.
        if (TextUtils.isEmpty(dir)) {
            if (DownloadManager2.EXT_MP4.equals(fileType)) {
                dir = AppConfig.FilePath.videoDir;
            } else if (DownloadManager2.EXT_APK.equals(fileType)) {
                dir = AppConfig.FilePath.apkDir;
            } else {
                dir = AppConfig.FilePath.defaultDir;
            }
        }

        // The trailing slash is needed because the path is built by plain concatenation with the
        // file name below.
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }

        File f = new File(dir);
        Logger.error("dirPath === " + dir);
        if (!f.exists()) {
            Logger.error("!f.exists() === ");
            f.mkdirs();
            Logger.error(" f.mkdirs() === ");
        }

        if (TextUtils.isEmpty(dstName)) {
            try {
                dstName = StringUtil.getFileNameWithoutExtension(url);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.testError("url is error");
            }
        }
        this.path = dir + dstName;
        Logger.errorByTag("DownloadInfo", url + "--" + this.path);
    }

    private String getFileType(String url) {
        // Takes everything from the last dot onwards, so a URL such as "x.apk?v=2" gives
        // ".apk?v=2". That result is 8 characters long and is replaced by ".temp".
        String fileType = url.substring(url.lastIndexOf("."));
        if (fileType.length() > 4) {
            Log.e("DownloadInfo", "Type error:" + url);
            fileType = ".temp";
        }
        return fileType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", packageName='" + packageName + '\'' +
                ", fileType='" + fileType + '\'' +
                ", versionCode=" + versionCode +
                ", state=" + state +
                ", totalSize=" + totalSize +
                ", curSize=" + curSize +
                ", task=" + task +
                ", adType='" + adType + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
