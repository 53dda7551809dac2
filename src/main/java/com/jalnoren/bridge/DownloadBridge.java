/*
 * Forwards server downloads, unzipping, APK downloads and pausing to the DownloadController under
 * "Download", resolving it on every call. All four return nothing, so to the caller a missing
 * service looks the same as a call that was accepted.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.DownloadController;

/**
 * 描述：下载
 */
public class DownloadBridge extends BridgeBase {

    public static void downloadFromServer(String key, String url, String label) {
        DownloadController download = getService("Download");
        if (null == download) {
            return;
        }
        download.downloadFromServer(key, url, label);
    }

    /**
     * 解压
     */
    public static void unZip(String key) {
        DownloadController download = getService("Download");
        if (null == download) {
            return;
        }
        download.unZip(key);
    }

    /**
     * The isExecute flag is handed to the controller as given; its effect is decided there.
     */
    public static void dlApk4Introduction(String key, String url, String appName, boolean isExecute) {
        DownloadController download = getService("Download");
        if (null == download) {
            return;
        }
        download.dlApk4Introduction(key, url, appName, isExecute);
    }

    /**
     * Takes no key, so which download pauses is left to the controller.
     */
    public static void pauseDownload() {
        DownloadController download = getService("Download");
        if (null == download) {
            return;
        }
        download.pauseDownload();
    }


}
