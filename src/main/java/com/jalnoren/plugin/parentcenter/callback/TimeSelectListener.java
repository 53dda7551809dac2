/*
 * Callback that receives the selected time, passed as a string.
 */
package com.jalnoren.plugin.parentcenter.callback;

/**
 * Description : 选择时间的回调
 */
public interface TimeSelectListener {

    void selectTime(String i);

}
