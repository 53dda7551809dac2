/*
 * Static and instance helpers that read the current device time, format it as text, and parse,
 * compare and subtract times written as "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". Each now-based getter
 * builds a fresh android.text.format.Time and calls setToNow, so separate calls can land on
 * different moments. The parsing helpers create their own SimpleDateFormat per call. On a
 * ParseException they print the stack trace and return a fallback value ("", false or 0) instead
 * of throwing. isBeforeNow runs getCurrentDateTimeMinute back through the same pattern, so both
 * sides it compares are cut to the minute.
 */
package com.jalnoren.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 *
 */
public class TimeUtil {

    /**
     * Set by formatTimestamp on every call; no other method reads it.
     */
    private SimpleDateFormat formatter = null;

    /**
     * 获取当前时间时间戳 yyyy:MM:dd:HH:mm:ss 格式
     */
    public static String getCurrentTimestamp() {
        // Colons separate every field, the date fields included, and the default locale decides
        // how the digits are written.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss",
                Locale.getDefault());
        return sdf.format(new Date());
    }

    // 获取当前系统时间，格式 yyyy-MM-dd HH:mm
    public static String getCurrentDateTimeMinute() {
        Time t = new Time();
        t.setToNow();
        // Time.month counts from 0, hence the +1; the year passes through formatTwoDigits
        // unchanged because it already has four digits.
        String strTime = formatTwoDigits(t.year) + "-"
                + formatTwoDigits(t.month + 1) + "-"
                + formatTwoDigits(t.monthDay) + " "
                + formatTwoDigits(t.hour) + ":" + formatTwoDigits(t.minute);
        return strTime;
    }

    // 获取当前年份
    public static int getCurrentYear() {
        Time t = new Time();
        t.setToNow();
        return t.year;
    }

    // 获取当前月份（1-12）
    public static int getCurrentMonth() {
        Time t = new Time();
        t.setToNow();
        // Time.month is 0-based, so January becomes 1 here.
        return t.month + 1;
    }

    // 获取当前日期（月中的第几天）
    public static int getCurrentDay() {
        Time t = new Time();
        t.setToNow();
        return t.monthDay;
    }

    // 获取当前小时
    public static int getCurrentHour() {
        Time t = new Time();
        t.setToNow();
        return t.hour;
    }

    // 获取当前小时
    public static int getCurrentHourValue() {
        Time t = new Time();
        t.setToNow();
        return t.hour;
    }

    // 获取当前秒数
    public static int getCurrentSecond() {
        Time t = new Time();
        t.setToNow();
        return t.second;
    }

    // 获取指定年月的总天数
    public int getDaysInMonth(int year, int month) {
        // Month runs 1-12 as in getCurrentMonth: February depends on isLeapYear, the four 30-day
        // months are listed, and every other value keeps 31.
        boolean isLeap = isLeapYear(year);
        int daysInMonth = 31;
        if (isLeap && month == 2) {
            daysInMonth = 29;
        } else if (!isLeap && month == 2) {
            daysInMonth = 28;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            daysInMonth = 30;
        }
        return daysInMonth;
    }

    // 闰年计算
    public boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is leap because 2000 % 400 == 0, 1900 is not because it divides by
        // 100 but not by 400, and 2024 is leap through the divisible-by-4-but-not-by-100 branch.
        boolean isLeapYear = (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
        return isLeapYear;
    }

    // 格式化2位数字
    public static String formatTwoDigits(int strDigital) {
        String strFormatDigital = "";
        // Only values below 10 are padded: 7 becomes "07", while 12 stays "12" and 2024 stays
        // "2024".
        if (strDigital < 10) {
            strFormatDigital = "0" + strDigital;
        } else {
            strFormatDigital += strDigital;
        }
        return strFormatDigital;
    }

    // 计算两个时间的时间差，返回“X小时Y分”
    public String getTimeDifferenceText(String strStart, String strEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strTimeDiff = "";
        try {
            Date dStart = sdf.parse(strStart);
            Date dEnd = sdf.parse(strEnd);
            // Milliseconds from start to end, negative when end is earlier.
            long timediff = dEnd.getTime() - dStart.getTime();
            long days = timediff / (1000 * 60 * 60 * 24);
            long hours = (timediff / (1000 * 60 * 60));
            long minutes = (timediff / (1000 * 60));
            long second = (timediff / 1000);

            // k is whole hours, and the minute figure is total minutes minus 60k, so a gap of 150
            // minutes gives k = 2 and 150 - 120 = 30, that is "2小时30分".
            long k = (timediff / (1000 * 60 * 60));
            strTimeDiff = "" + k;
            strTimeDiff = k + "小时"
                    + ((timediff / (1000 * 60)) - 60 * k) + "分";

        } catch (ParseException e) {
            // On malformed input the method returns the empty string.
            e.printStackTrace();
        }

        return strTimeDiff;
    }

    // 计算两个时间相差的小时数
    public String getHoursBetween(String strStart, String strEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strTimeDiff = "";
        try {
            Date dStart = sdf.parse(strStart);
            Date dEnd = sdf.parse(strEnd);
            long timediff = dEnd.getTime() - dStart.getTime();
            strTimeDiff = Long.toString(timediff);
            // The millisecond difference is divided as a float, so 90 minutes (5400000 ms) yields
            // "1.5"; on a parse failure the result stays "".
            float hoursDiff = (Float.parseFloat(strTimeDiff)) / (1000 * 60 * 60);
            strTimeDiff = Float.toString(hoursDiff);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strTimeDiff;
    }

    // 提取出时间各个字段的值（1年 2月 3日 4时 5分）
    public String getDateTimePart(String strDateTime, int flag) {
        // Splits on the first and last '-', the first space and the last ':', so the input must
        // follow yyyy-MM-dd HH:mm; if a separator is missing, substring throws.
        String year = strDateTime.substring(0, strDateTime.indexOf("-"));
        String month = strDateTime.substring(strDateTime.indexOf("-") + 1,
                strDateTime.lastIndexOf("-"));
        String day = strDateTime.substring(strDateTime.lastIndexOf("-") + 1,
                strDateTime.indexOf(" "));
        String hour = strDateTime.substring(strDateTime.indexOf(" ") + 1,
                strDateTime.lastIndexOf(":"));
        String minute = strDateTime.substring(strDateTime.lastIndexOf(":") + 1,
                strDateTime.length());
        String strResultPart = null;
        // flag 1-5 picks year, month, day, hour or minute as text with any leading zeros kept; any
        // other flag returns null.
        switch (flag) {
            case 1:
                strResultPart = year;
                break;
            case 2:
                strResultPart = month;
                break;
            case 3:
                strResultPart = day;
                break;
            case 4:
                strResultPart = hour;
                break;
            case 5:
                strResultPart = minute;
                break;
            default:
                break;
        }
        return strResultPart;
    }

    // 将String型小时表示转换成int型表示的日历时间
    public int parseInteger(String str) {
        return Integer.parseInt(str);
    }

    // 判断传入的时间是否不早于现在的时间
    public boolean isBeforeNow(String strDateTime) {
        boolean beforeNow = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dBeingTested = sdf.parse(strDateTime);
            Date dNow = sdf.parse(TimeUtil.getCurrentDateTimeMinute());
            // timediff is now minus the tested time, so the result is true when the tested minute
            // equals or follows the current minute, and false when it is earlier or cannot be
            // parsed.
            long timediff = dNow.getTime() - dBeingTested.getTime();
            if (timediff <= 0) {
                beforeNow = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return beforeNow;
    }

    // 格式化时间戳为 yyyy-MM-dd HH:mm
    public String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    // 将 yyyy-MM-dd HH:mm 格式的时间转换成时间戳
    public long parseToMillis(String strTime) {
        long result = 0;
        // Yields epoch milliseconds read in the default time zone; 0 comes back when parsing
        // fails.
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date dDatePart;
        try {
            dDatePart = sdformat.parse(strTime);
            result = dDatePart.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 判断第二个日期是否不早于第一个日期
    public boolean isDateOnOrAfter(String strBaseDate, String strDateToCheck) {
        boolean beforeBaseDate = false;
        // Only the day is parsed, so times of day play no part and equal days count as on or
        // after.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dBase = sdf.parse(strBaseDate);
            Date dCheck = sdf.parse(strDateToCheck);
            long timediff = dCheck.getTime() - dBase.getTime();
            if (timediff >= 0) {
                beforeBaseDate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return beforeBaseDate;
    }

    // 判断第二个时间是否不早于第一个时间
    public boolean isTimeOnOrAfter(String strBaseDateTime, String strDateTimeToCheck) {
        boolean beforeBaseDate = false;
        // Same comparison as isDateOnOrAfter but to the minute; equal minutes return true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dBase = sdf.parse(strBaseDateTime);
            Date dCheck = sdf.parse(strDateTimeToCheck);
            long timediff = dCheck.getTime() - dBase.getTime();
            if (timediff >= 0) {
                beforeBaseDate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return beforeBaseDate;
    }

    // 获取当前时间的日期部分
    public String getDatePart(String currentDateTime) {
        // Keeps everything before the last space, so a yyyy-MM-dd HH:mm value yields yyyy-MM-dd;
        // input without a space throws.
        return currentDateTime.substring(0, currentDateTime.lastIndexOf(" "));
    }

    // 从总小时数中获取用户友好的显示文字，格式为“X小时Y分”
    private String formatHoursMinutes(String strHours) {
        // Expects a decimal string such as "2.5": the integer part "2" is the hours, and the
        // fraction rebuilt as "0.5" times 60 gives 30.0, cut at the dot to "30", so the text is
        // "2小时30分".
        String strHoursPart = strHours.substring(0, strHours.lastIndexOf("."));
        String strMinutesPart = "";
        strMinutesPart = "0."
                + strHours.substring(strHours.lastIndexOf(".") + 1,
                strHours.length());
        Float flMinutes = Float.parseFloat(strMinutesPart);
        flMinutes = flMinutes * 60;
        strMinutesPart = Float.toString(flMinutes);
        strMinutesPart = strMinutesPart.substring(0,
                strMinutesPart.lastIndexOf("."));
        return strHoursPart + "小时" + strMinutesPart + "分";
    }

    // 获取从1970年到现在的秒数
    public long getCurrentTimeSeconds() {
        // Integer division drops the millisecond remainder.
        return System.currentTimeMillis() / 1000;
    }

    // 将从1970年1月1日到指定时间的秒数转换到毫秒数
    public long secondsToMillis(long seconds) {
        return seconds * 1000;
    }

    /**
     * 本地日历上 time2 到 time1 相隔的天数（time1 更早时为负）
     */
    public static int daySub(long time1, long time2) {
        // Both instants become local day numbers first, so two times an hour apart on either side
        // of local midnight differ by 1 even though less than a day has passed.
        return (int) (localDay(time1) - localDay(time2));
    }

    private static long localDay(long time) {
        // Adding the zone offset for that instant turns UTC milliseconds into local wall-clock
        // time, so integer division by a day's milliseconds splits at local midnight and follows
        // daylight-saving offsets.
        return (time + TimeZone.getDefault().getOffset(time)) / (24L * 60 * 60 * 1000);
    }
}
