/*
 * Groups the three lists of pending usage data (per-day usage, video albums and audio albums) that
 * wait to be reported. The accessors store and return the list references exactly as given.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.List;

/**
 * UserReportEntry 等待上报在数据到时候 的 使用情况 实体
 */
public class UserReportEntry {
    /**
     * 每日使用情况
     */
    private List<UserUsageEntry> UsageList;
    /**
     * 视频播放清单
     */
    private List<UserVideoEntry> VideoAlbumPlayList;
    /**
     * 音频播放清单
     */
    private List<UserAudioEntry> AudioAlbumPlayList;

    public List<UserUsageEntry> getUsageList() {
        return UsageList;
    }

    public void setUsageList(List<UserUsageEntry> usageList) {
        UsageList = usageList;
    }

    public List<UserVideoEntry> getVideoAlbumPlayList() {
        return VideoAlbumPlayList;
    }

    /**
     * This list is named VideoAlbumPlayList here, while UserReportDataEntry calls the matching
     * list VideoAlbumUsageList. Moving data from one bean to the other needs an explicit setter
     * call.
     */
    public void setVideoAlbumPlayList(List<UserVideoEntry> videoAlbumPlayList) {
        VideoAlbumPlayList = videoAlbumPlayList;
    }

    public List<UserAudioEntry> getAudioAlbumPlayList() {
        return AudioAlbumPlayList;
    }

    public void setAudioAlbumPlayList(List<UserAudioEntry> audioAlbumPlayList) {
        AudioAlbumPlayList = audioAlbumPlayList;
    }
}
