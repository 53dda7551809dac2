package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 静默下载的请求参数
 */
public class RequestSilentDownloadBean {
    @SerializedName("MarketCode")
    private String marketCode;
    @SerializedName("CallerPkgName")
    private String callerPkgName;
    @SerializedName("InstallAppID")
    private int installAppID;
    @SerializedName("InstallPkgName")
    private String installpkgName;

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setCallerPkgName(String callerPkgName) {
        this.callerPkgName = callerPkgName;
    }

    public void setInstallAppID(int installAppID) {
        this.installAppID = installAppID;
    }

    public void setInstallpkgName(String installpkgName) {
        this.installpkgName = installpkgName;
    }
}
