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
}
