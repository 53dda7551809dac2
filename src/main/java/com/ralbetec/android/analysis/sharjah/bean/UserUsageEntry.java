/*
 * Persistent per-day usage row, stored through DBSupport and keyed by CreateDay, which is declared
 * non-null and unique. It accumulates the daily video and audio play times in milliseconds and
 * their counts, along with usage time, startup count and the two distance counters. The
 * one-argument constructor starts a row for a given day.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

/**
 * UserUsageEntry 计时每日使用情况监控 实体类
 */
public class UserUsageEntry extends DBSupport {
    /**
     * 创建日期 年月日
     */
    @Column(nullable = false, unique = true)
    private int CreateDay;
    /**
     * 视频播放时长 日 单位ms
     */
    private long VideoPlayTime;
    /**
     * 视频播放次数 日
     */
    private int VideoPlayCount;
    /**
     * 音频播放时长 日 单位ms
     */
    private long AudioPlayTime;
    /**
     * 音频播放次数 日
     */
    private int AudioPlayCount;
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
     * This constructor leaves CreateDay at 0. Set the day before relying on the unique day key, or
     * such rows share the key 0.
     */
    public UserUsageEntry() {
    }

    /**
     * Every field except CreateDay keeps the Java default of 0. For example, new
     * UserUsageEntry(day) starts with VideoPlayCount 0 and VideoPlayTime 0, ready to accumulate.
     */
    public UserUsageEntry(int createDay) {
        CreateDay = createDay;
    }

    public int getCreateDay() {
        return CreateDay;
    }

    public void setCreateDay(int createDay) {
        CreateDay = createDay;
    }

    public long getVideoPlayTime() {
        return VideoPlayTime;
    }

    /**
     * The value is in milliseconds and stored in a long, so two hours of video is 7200000.
     */
    public void setVideoPlayTime(long videoPlayTime) {
        VideoPlayTime = videoPlayTime;
    }

    public int getVideoPlayCount() {
        return VideoPlayCount;
    }

    public void setVideoPlayCount(int videoPlayCount) {
        VideoPlayCount = videoPlayCount;
    }

    public long getAudioPlayTime() {
        return AudioPlayTime;
    }

    /**
     * Audio uses the same millisecond unit as video, so the two times can be added directly.
     */
    public void setAudioPlayTime(long audioPlayTime) {
        AudioPlayTime = audioPlayTime;
    }

    public int getAudioPlayCount() {
        return AudioPlayCount;
    }

    public void setAudioPlayCount(int audioPlayCount) {
        AudioPlayCount = audioPlayCount;
    }

    public long getUsageTime() {
        return UsageTime;
    }

    /**
     * UsageTime has no unit fixed here, unlike the play times.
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

    public void setDisReMaskCount(int disReMaskCount) {
        DisReMaskCount = disReMaskCount;
    }

    public int getDisReCheckCount() {
        return DisReCheckCount;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        DisReCheckCount = disReCheckCount;
    }
}
