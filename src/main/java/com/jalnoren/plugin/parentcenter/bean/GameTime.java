package com.jalnoren.plugin.parentcenter.bean;

/**
 * 一次游戏（前台一段时间）的记录，以开始时刻为键存于 GameTimeStore
 */
public class GameTime {
    public String appKey;
    public String appName;
    /**
     * 量化表学科 "1"-"5"，适龄，课程信息：由 appCourseInfo 的应答填写
     */
    public String type = "";
    public String age = "";
    public String unitId;
    public String course_id;
    public String subject_id;
    public String is_belongcourse;
    /**
     * 毫秒
     */
    public long startTime;
    public long endTime;
    public long totalTime;
    public int score;

    public GameTime(String appKey, String appName, long startTime) {
        this.appKey = appKey;
        this.appName = appName;
        this.startTime = startTime;
    }

    /**
     * 游戏时长：到结束时刻，还在玩时到现在
     */
    public void calculateGameTime() {
        totalTime = (endTime > 0 ? endTime : System.currentTimeMillis()) - startTime;
    }
}
