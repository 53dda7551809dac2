package com.jalnoren.aiolos;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * Aiolos 统计事件
 */
public class AiolosTracker {
    private static final AiolosTracker INSTANCE = new AiolosTracker();

    public static AiolosTracker getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String eventId) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId);
    }

    /**
     * 带两个参数的事件
     */
    public void recordEventParams(String eventId, String param1, String param2) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, param1, param2);
    }

    public void recordEventValue(String eventId, String value) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, value);
    }

    /**
     * 以名称为事件的带两个参数的事件
     */
    public void recordLabeledEvent(String name, String param1, String param2) {
        recordEventParams(name, param1, param2);
    }

    /**
     * 计时事件开始
     */
    public void startEvent(String eventId) {
        AiolosAnalysisManager.getInstance().startEvent(eventId);
    }

    /**
     * 用户标签（如手机号、宝宝生日）
     */
    public void put(String key, String value) {
        AiolosAnalysisManager.getInstance().setTag(key, value);
    }

    public void endEvent(String eventId) {
        AiolosAnalysisManager.getInstance().endEvent(eventId);
    }
}
