/*
 * Starts a download through DownloadManager2 and writes its progress as a percentage string under
 * "progress" in SharedPrefs. An APK goes to the apk directory, named after the URL's file stem.
 * Any other type uses the URL as its save path and "resource" as its name. The task stays in
 * currentTask so that cancelDownload can pause it, and unzipResource later unpacks "resource.zip"
 * from a folder.
 */
package com.jalnoren.plugin.download.resource;

import com.jalnoren.app.AppConfig;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.ZipUtil;

import java.io.File;

/**
 * 资源下载和处理
 */
public class ResourceDownloader {

    public static DownloadInfo currentTask;

    public static void startDownload(String appName, String url, String type) {

        // 下载路径
        String fileName;
        String savePath;
        if (".apk".equals(type)) {
            // Takes the text between the last "/" and the last ".", so ".../files/game.apk" gives
            // "game".
            fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            savePath = AppConfig.Path.apkDir + "/";
        } else {
            savePath = url;
            fileName = "resource";
        }

        currentTask = DownloadManager2.getInstance().createInfo(appName, type, fileName, savePath);
        DownloadManager2.getInstance().startThreadDownload(currentTask, new DownloadManager2.DownloadCallback() {
            @Override
            public void onDownloadUpdate(DownloadInfo info) {
                // 1: 下载中, 4: 失败, 5: 完成
                if (info.state == 1) {
                    // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25. The 100L
                    // keeps the multiplication in long arithmetic.
                    SharedPrefs.putString2("progress", String.valueOf(info.curSize * 100L / info.totalSize));
                } else if (info.state == 4) {
                    SharedPrefs.putString2("progress", "-1");
                } else if (info.state == 5) {
                    SharedPrefs.putString2("progress", "100");
                }
            }
        });
    }

    // 将资源解压到目录里面
    public static void unzipResource(String savePath) {
        // For the folder "/data/x" this reads "/data/x/resource.zip" and extracts into
        // "/data/x/resource".
        String resPath = savePath + "/resource";
        File resourceZip = new File(resPath + ".zip");
        try {
            unzip(resourceZip, resPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void unzip(File resourceZip, String resPath) throws Exception {
        // "unzip_Status" reads "0" while extracting and "1" afterwards. If ZipUtil throws, it
        // stays "0" and the archive is not removed.
        SharedPrefs.putString2("unzip_Status", "0");
        ZipUtil.unzip(resourceZip, resPath);
        // 删除压缩包
        FileUtil.removeFile(resourceZip.getAbsolutePath());
        SharedPrefs.putString2("unzip_Status", "1");

    }

    public static void cancelDownload() {
        // Does nothing if startDownload has never run.
        if (currentTask != null) {
            DownloadManager2.getInstance().pauseDownload(currentTask, null);
        }
    }
}
