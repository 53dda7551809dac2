/*
 * Payload bean for the usage report sent to the backend. It carries today's video and audio play
 * totals, the overall usage and startup figures, the two distance counters, and three lists of
 * per-day usage and per-album video and audio entries. It has no logic. List getters and setters
 * pass the caller's list reference through unchanged, so later edits to that list show up in the
 * report.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.List;

/**
 * UserReportDataEntry 上报给后台 的 使用情况 实体
 */
public class UserReportDataEntry {
    /**
     * 今日视频播放时长 单位ms
     */
    private long TodayVideoPlayTime;
    /**
     * 今日音频播放时长 单位ms
     */
    private long TodayAudioPlayTime;
    /**
     * 使用时长
     */
    private long UsageTime;
    /**
     * 产品启动次数
     */
    private int StartupCount;
    /**
     * 远离掩模次数 日
     */
    private int DisReMaskCount;
    /**
     * 远离检查次数 日
     */
    private int DisReCheckCount;
    /**
     * 每日使用情况
     */
    private List<UserUsageEntry> UsageList;
    /**
     * 视频播放清单
     */
    private List<UserVideoEntry> VideoAlbumUsageList;
    /**
     * 音频播放清单
     */
    private List<UserAudioEntry> AudioAlbumUsageList;

    public long getTodayVideoPlayTime() {
        return TodayVideoPlayTime;
    }

    /**
     * The value is in milliseconds, so one minute of playback is 60000. A long is used because an
     * int tops out at 2147483647 ms, which is about 24.8 days of accumulated play.
     */
    public void setTodayVideoPlayTime(long todayVideoPlayTime) {
        TodayVideoPlayTime = todayVideoPlayTime;
    }

    public long getTodayAudioPlayTime() {
        return TodayAudioPlayTime;
    }

    public void setTodayAudioPlayTime(long todayAudioPlayTime) {
        TodayAudioPlayTime = todayAudioPlayTime;
    }

    public long getUsageTime() {
        return UsageTime;
    }

    /**
     * Unlike the two play times, UsageTime has no unit fixed in this class.
     */
    public void setUsageTime(long usageTime) {
        UsageTime = usageTime;
    }

    public int getStartupCount() {
        return StartupCount;
    }

    public void setStartupCount(int startupCount) {
        StartupCount = startupCount;
    }

    public int getDisReMaskCount() {
        return DisReMaskCount;
    }

    /**
     * This is the same daily counter that UserUsageEntry and UserDistanceEntry hold, but this bean
     * keeps no day value that would tie it to one date.
     */
    public void setDisReMaskCount(int disReMaskCount) {
        DisReMaskCount = disReMaskCount;
    }

    public int getDisReCheckCount() {
        return DisReCheckCount;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        DisReCheckCount = disReCheckCount;
    }

    public List<UserUsageEntry> getUsageList() {
        return UsageList;
    }

    public void setUsageList(List<UserUsageEntry> usageList) {
        UsageList = usageList;
    }

    public List<UserVideoEntry> getVideoAlbumUsageList() {
        return VideoAlbumUsageList;
    }

    /**
     * The list element is the UserVideoEntry row type, so each element brings its own day, album
     * and play totals.
     */
    public void setVideoAlbumUsageList(List<UserVideoEntry> videoAlbumUsageList) {
        VideoAlbumUsageList = videoAlbumUsageList;
    }

    public List<UserAudioEntry> getAudioAlbumUsageList() {
        return AudioAlbumUsageList;
    }

    public void setAudioAlbumUsageList(List<UserAudioEntry> audioAlbumUsageList) {
        AudioAlbumUsageList = audioAlbumUsageList;
    }
}
