package com.jalnoren.download;

/**
 * 下载监听
 */
public interface DownloadListener {
    /**
     * 开始下载，已经进入下载队列
     */
    void onDownloadStart(DownloadInfo2 info);

    /**
     * 下载完成，不代表安装完成
     */
    void onDownloadComplete(DownloadInfo2 info);

    /**
     * 下载失败
     */
    void onDownloadFailed(DownloadInfo2 info);

}
