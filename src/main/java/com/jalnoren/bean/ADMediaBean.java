package com.jalnoren.bean;

/**
 * 自有广告的素材信息（JSON）
 */
public class ADMediaBean {
    private String adPos;       //广告位
    private String blockInfo;   //展示区块
    private String appId;
    private String position;    //区块内位置
    private String appKey;
    private String adType;
    private String appImagePath; //素材图片（第三方广告为素材请求地址）
    private String pm;          //曝光上报地址
    private String cm;          //点击上报地址
    private String appLink;     //落地页

    public String getAdPos() {
        return adPos;
    }

    public String getBlockInfo() {
        return blockInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosition() {
        return position;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAdType() {
        return adType;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }
}
