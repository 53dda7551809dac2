/*
 * Plain mutable record for one downloadable asset pack identified by key: its source url, bytes
 * done out of the total, a 0 to 100 progress value, a state code, error details and the local root
 * path. The state field uses the same numeric codes as the DynamicState constants, and toString
 * prints every field for logging.
 */
package com.ralbetec.jalnoren.gameassets.base.model;

/**
 * 动态下载信息
 */
public class DynamicDownloadInfo {

    public static final String TAG = "com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo";

    public String key;
    public String url;
    public long downloadSize;//下载的字节数
    public long totalSize;//总字节数
    public int progress;//下载进度（0~~100）
    /**
     *0 未下载；1 等待下载中；2 准备下载中；3 下载中；4 下载失败；5 下载完成；6 暂停中，7 等待WIF下载
     */
    public int state;// 下载的状态；
    public int errorCode;//错误代码
    public String errorMsg;//错误信息

    public String rootPath;//下载的根路径

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "DynamicProgressInfo{" +
                "key='" + key + '\'' +
                ", url='" + url + '\'' +
                ", downloadSize=" + downloadSize +
                ", totalSize=" + totalSize +
                ", progress=" + progress +
                ", state=" + state +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", rootPath='" + rootPath + '\'' +
                '}';
    }
}
