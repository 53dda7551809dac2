package com.jalnoren.plugin.parentcenter.widget.pickers.util;

import java.util.Calendar;

/**
 * 日期选择器的数字与天数
 */
public class DateUtils {

    /**
     * "08" → 8；不是数字时为 0
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 8 → "08"
     */
    public static String formatNumber(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * 某年某月（1-12）的天数
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
