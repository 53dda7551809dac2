package com.jalnoren.plugin.notification.bean;

/**
 * 一条推送：type 为 "0" 打开本应用，"1" 打开应用 appKey（包名），"2" 打开链接 link
 */
public class NotifyInfo {
    private String type;
    private String link;
    private String appKey;
    private String appName;
    private String title;
    private String intro;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }
}
