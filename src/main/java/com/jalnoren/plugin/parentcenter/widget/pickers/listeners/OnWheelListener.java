package com.jalnoren.plugin.parentcenter.widget.pickers.listeners;

/**
 * 日期选择器的年、月、日变化
 */
public interface OnWheelListener {
    void onYearChanged(int index, String year);

    void onMonthChanged(int index, String month);

    void onDayChanged(int index, String day);
}
