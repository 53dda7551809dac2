package com.jalnoren.plugin.parentcenter.bean;

/**
 * 量化表的一个学科（type 0-4）：能力值 totalScore 与上次以来的增长 addScore
 */
public class QuantitativeTableBean {
    public int type;
    public int totalScore;
    public int addScore;
    /**
     * 该学科已计分的游戏次数
     */
    public int count;

    public QuantitativeTableBean(int type, int totalScore, int addScore) {
        this.type = type;
        this.totalScore = totalScore;
        this.addScore = addScore;
    }
}
