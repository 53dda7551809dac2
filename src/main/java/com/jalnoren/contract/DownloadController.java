/*
 * Download contract: fetch an APK or server file to a given path and name, pause downloading, and
 * unzip an archive.
 */
package com.jalnoren.contract;

public interface DownloadController {
    /**
     * The URL, target path and file name are strings; hint is a boolean flag.
     */
    void dlApk4Introduction(String url, String apkpath, String apkName, boolean hint);

    /**
     * 暂停下载
     */
    void pauseDownload();

    /**
     * 解压下载好的zip
     */
    void unZip(String from);

    /**
     * 从服务器下载文件
     */
    void downloadFromServer(String httpUrlSt, String saveFilePath, String fileName);

}
