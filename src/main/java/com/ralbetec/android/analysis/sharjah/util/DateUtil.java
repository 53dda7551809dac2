package com.ralbetec.android.analysis.sharjah.util;

import java.util.Calendar;

/**
 * 日期：以 yyyyMMdd 形式的整数表示某一天
 */
public class DateUtil {
    private static final DateUtil INSTANCE = new DateUtil();

    public static DateUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 今天，如 20240131
     */
    public int getCurrentData() {
        return timeToDate(System.currentTimeMillis());
    }

    /**
     * 毫秒时间所在的那一天
     */
    public int timeToDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return toDate(calendar);
    }

    /**
     * 七天前的那一天
     */
    public int getPreviousSevenDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return toDate(calendar);
    }

    /**
     * 今天 0 点的毫秒时间
     */
    public long getFirstTimeOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天最后一毫秒
     */
    public long getLastTimeOfDay() {
        return getFirstTimeOfDay() + 24 * 60 * 60 * 1000L - 1;
    }

    private static int toDate(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
