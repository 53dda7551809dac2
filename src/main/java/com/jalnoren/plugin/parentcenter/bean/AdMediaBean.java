package com.jalnoren.plugin.parentcenter.bean;

/**
 * 家长中心视频广告：封面图与尺寸、视频地址与时长（秒）
 */
public class AdMediaBean {
    private long videoTime;
    private String imageHeight;
    private String imageWidth;
    private String appImagePath;
    private String adID;
    private String updateTime;
    private String video;
    private String iqyId;
    private String videoType;

    public long getVideoTime() {
        return videoTime;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public String getAdID() {
        return adID;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVideo() {
        return video;
    }

    public String getIqyId() {
        return iqyId;
    }

    public String getVideoType() {
        return videoType;
    }
}
