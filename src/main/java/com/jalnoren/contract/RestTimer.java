package com.jalnoren.contract;

/**
 * 统计每次使用手机的使用时长
 *
 */
public interface RestTimer {

    /**
     * 启动休息
     */
    void intoRest();

    /**
     * 开始计时
     */
    void startTime();

    /**
     * 停止计时
     */
    void stopTime();

    /**
     * 获取提示的内容
     */
    String getTimeTip();

    /**
     * 重置已使用时间
     */
    void resetRestUseTime();

    /**
     * 启动十秒倒计时
     */
    void tenSecondsIntoRest();

    /**
     * 获取剩余休息分钟
     */
    int getResidualRestTime();
}
