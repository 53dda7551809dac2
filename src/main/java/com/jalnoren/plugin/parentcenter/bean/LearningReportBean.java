package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 学习报告：五个学科的能力值与计分次数，及本周的周报
 */
public class LearningReportBean {
    public List<Score> total_score;
    public WeekScore week_score;

    public static class Score {
        public String score;
        public String num;
        public String time;
    }

    public static class WeekScore {
        public String start_time;
        public String end_time;
        public String total_num;
        public List<Score> score_list;
    }
}
