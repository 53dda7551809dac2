package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 系统下载的上报地址：开始下载、下载完成、开始安装、安装完成
 */
public class SystemDownloadBean {
    private String startDownloadUrl;
    private String downloadedUrl;
    private String startInstallUrl;
    private String installedUrl;

    public SystemDownloadBean(String startDownloadUrl, String downloadedUrl, String startInstallUrl, String installedUrl) {
        this.startDownloadUrl = startDownloadUrl;
        this.downloadedUrl = downloadedUrl;
        this.startInstallUrl = startInstallUrl;
        this.installedUrl = installedUrl;
    }

    public String getStartDownloadUrl() {
        return startDownloadUrl;
    }

    public String getDownloadedUrl() {
        return downloadedUrl;
    }

    public String getStartInstallUrl() {
        return startInstallUrl;
    }

    public String getInstalledUrl() {
        return installedUrl;
    }
}
