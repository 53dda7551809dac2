package com.jalnoren.plugins.interfaces;

/**
 * 统计插件：屏幕名与事件
 */
public interface IAnalytics {
    void setScreenName(String name);

    void sendEvent(String category, String action);

    void sendEvent(String category, String action, String label);
}
