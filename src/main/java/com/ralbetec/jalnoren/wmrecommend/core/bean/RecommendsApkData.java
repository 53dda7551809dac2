package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * packageData 中一个系统的安装包（OSType 2 为 Android）
 */
public class RecommendsApkData {
    private int OSType;
    private String downloadUrl;

    public int getOSType() {
        return OSType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
