package com.jalnoren.bean;

/**
 * 应用的各平台 key（微信、新浪、百度、广点通、OPPO）
 */
public class KeyInfoBean {
    private String wxAppId;
    private String wxAppSecret;
    private String wxTemplateId;
    private String sinaAppId;
    private String sinaAppSecret;
    private String baiduAppId;
    private String baiduAdAppId;
    private String gdtAppId;
    private String gdtBannerAppId;
    private String gdtBannerSecret;
    private String gdtNativeSecret;
    private String gdtBootAppId;
    private String oppoAppId;
    private String oppoBannerAppId;
    private String oppoNativeAppId;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public String getWxTemplateId() {
        return wxTemplateId;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public String getSinaAppSecret() {
        return sinaAppSecret;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getBaiduAdAppId() {
        return baiduAdAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getGdtBannerAppId() {
        return gdtBannerAppId;
    }

    public String getGdtBannerSecret() {
        return gdtBannerSecret;
    }

    public String getGdtNativeSecret() {
        return gdtNativeSecret;
    }

    public String getGdtBootAppId() {
        return gdtBootAppId;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getOppoBannerAppId() {
        return oppoBannerAppId;
    }

    public String getOppoNativeAppId() {
        return oppoNativeAppId;
    }
}
