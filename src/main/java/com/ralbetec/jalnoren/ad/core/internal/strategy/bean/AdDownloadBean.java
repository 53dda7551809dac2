package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 下载记录：表 ad_download 的一行
 */
public class AdDownloadBean {
    public int type;
    public String uniqueId;
    public long downloadId;
    public String downloadUrl;
    public String path;
    public long downloadTime;
    public String startDownloadUrl;
    public String downloadedUrl;
    public String startInstallUrl;
    public String installedUrl;
}
