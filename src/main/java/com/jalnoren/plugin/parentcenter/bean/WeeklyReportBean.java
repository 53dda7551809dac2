package com.jalnoren.plugin.parentcenter.bean;

/**
 * 学习周报：起止时间（秒）、学习次数、五个学科的得分与时长
 */
public class WeeklyReportBean {
    public long startTime;
    public long endTime;
    public long scienceTime;
    public long mathematicsTime;
    public long languageTime;
    public long artTime;
    public long lifeTime;
    public int learningCount;
    public int scienceScore;
    public int mathematicsScore;
    public int languageScore;
    public int artScore;
    public int lifeScore;
}
