package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * download_data 的一行：系统下载的任务
 */
public class DownloadBean {
    public String uniqueId;
    public long downloadId;
    public String downloadUrl;
    public String path;
    public String statsKey;
    /**
     * 0：安装包
     */
    public int type;
}
