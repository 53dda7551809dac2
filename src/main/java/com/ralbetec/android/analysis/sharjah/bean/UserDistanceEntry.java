/*
 * Persistent per-day record, stored through the DBSupport base, that holds two daily counters
 * keyed by CreateDay. The Column annotation declares CreateDay non-null and unique.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

/**
 * UserDistanceEntry 计时用户推荐使用情况监控 实体类
 */
public class UserDistanceEntry extends DBSupport {
    /**
     * 创建日期 年月日
     */
    @Column(nullable = false, unique = true)
    private int CreateDay;
    /**
     * 远离掩模次数 日
     */
    private int DisReMaskCount;
    /**
     * 远离检查次数 日
     */
    private int DisReCheckCount;

    public int getCreateDay() {
        return CreateDay;
    }

    /**
     * The day key is a plain int with no range check. Any value given here goes straight into the
     * column declared unique above.
     */
    public void setCreateDay(int createDay) {
        CreateDay = createDay;
    }

    public int getDisReCheckCount() {
        return DisReCheckCount;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        DisReCheckCount = disReCheckCount;
    }

    public int getDisReMaskCount() {
        return DisReMaskCount;
    }

    public void setDisReMaskCount(int disReMaskCount) {
        DisReMaskCount = disReMaskCount;
    }



}
