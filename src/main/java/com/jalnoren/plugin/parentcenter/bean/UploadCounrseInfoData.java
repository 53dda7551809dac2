package com.jalnoren.plugin.parentcenter.bean;

/**
 * 上报的量化表数据：五个学科各自的得分、游戏次数、时长（毫秒）
 */
public class UploadCounrseInfoData {
    public Subject subject_1;
    public Subject subject_2;
    public Subject subject_3;
    public Subject subject_4;
    public Subject subject_5;
    public String tel;
    public String app_key;
    public String device_name;

    /**
     * 没有游戏记录的学科以 0 分、0 次、0 毫秒上报，五个学科都在
     */
    public void initScorelimit() {
        if (subject_1 == null) {
            subject_1 = new Subject("0", "0", "0");
        }
        if (subject_2 == null) {
            subject_2 = new Subject("0", "0", "0");
        }
        if (subject_3 == null) {
            subject_3 = new Subject("0", "0", "0");
        }
        if (subject_4 == null) {
            subject_4 = new Subject("0", "0", "0");
        }
        if (subject_5 == null) {
            subject_5 = new Subject("0", "0", "0");
        }
    }

    public static class Subject {
        public String score;
        public String num;
        public String time;

        public Subject(String score, String num, String time) {
            this.score = score;
            this.num = num;
            this.time = time;
        }
    }
}
