/*
 * Describes one download request for ApkDownloader. It holds the URL to fetch, the save name (also
 * used as a package name for the market fallback), the notification title, optional extra text and
 * an optional listener.
 */
package com.jalnoren.download;

import android.text.TextUtils;

public class DownloadInfo2 {

    /**
     * 下载地址
     */
    private String         url;
    /**
     * 保存的文件名，包名
     */
    private String         fileName;

    /**
     * 标题
     */
    private String title;

    /**
     * 拓展字段
     */
    private String extra;

    /**
     * 监听
     */
    private DownloadListener listener;

    /**
     * The constructors differ only in which of extra and listener they set. The others stay null.
     */
    public DownloadInfo2(String url, String fileName, String title) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
    }

    public DownloadInfo2(String url, String fileName, String title,String extra) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.extra = extra;
    }

    public DownloadInfo2(String url, String fileName, String title, DownloadListener listener) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.listener = listener;
    }

    public DownloadInfo2(String url, String fileName, String title,String extra, DownloadListener listener) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.extra = extra;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 检测信息的有效性
     * @return 信息是否有效
     */
    public boolean isValid() {
        // All three must be non-null and non-empty. extra and listener are optional.
        return !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(fileName);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at fileName, and two null names count as equal. Requests with
        // different URLs or titles are therefore equal when they save to the same name, which
        // ApkDownloader relies on to detect repeat downloads.
        if(obj instanceof DownloadInfo2){
            DownloadInfo2 other= (DownloadInfo2) obj;
            return TextUtils.equals(this.fileName,other.getFileName());
        }
        return false;
    }
}
