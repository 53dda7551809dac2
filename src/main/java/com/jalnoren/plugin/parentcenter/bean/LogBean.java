package com.jalnoren.plugin.parentcenter.bean;

/**
 * 学习日志的一条：type 为 NotificationStore 的打开游戏、关闭游戏、事件，time 为毫秒
 */
public class LogBean {
    public int type;
    public long time;
    public String logMessage;

    public LogBean(int type, long time, String logMessage) {
        this.type = type;
        this.time = time;
        this.logMessage = logMessage;
    }
}
