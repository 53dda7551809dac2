/*
 * Bundles an ad's id, image path, video URL and update time into one object so they travel
 * together as a single event.
 */
package com.jalnoren.plugin.parentcenter.event;

/**
 * 广告信息事件
 */
public class AdInfoEvent {
    public String adId;
    public String imagePath;
    public String videoUrl;
    public String updateTime;

    public AdInfoEvent(String adId, String imagePath, String videoUrl, String updateTime) {
        this.adId = adId;
        this.imagePath = imagePath;
        this.videoUrl = videoUrl;
        this.updateTime = updateTime;
    }
}
