package com.jalnoren.analytics;

import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;

/**
 * 统计：事件记录到所有统计平台
 */
public class StatisticsManager {
    private static final int ALL_PLATFORMS = 0;
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public static StatisticsManager get() {
        return INSTANCE;
    }

    public void record(String eventId) {
        RecordEventImpl.getInstance().recordEvent(ALL_PLATFORMS, eventId);
    }

    public void trackEvent(String eventId) {
        record(eventId);
    }

    /**
     * 带标签和内容的事件
     */
    public void trackEvent(String eventId, String tag, String msg) {
        RecordEventImpl.getInstance().recordEvent(ALL_PLATFORMS, eventId, tag, msg);
    }

    /**
     * 仅当 send 为 true 时记录
     */
    public void recordEvent(String eventId, String tag, boolean send) {
        if (send) {
            RecordEventImpl.getInstance().recordEvent(ALL_PLATFORMS, eventId, tag);
        }
    }

    public void recordBlockEvent(String eventId, String blockInfo, String value) {
        trackEvent(eventId, blockInfo, value);
    }

    public void recordKeyValueEvent(String eventId, String key, String value) {
        trackEvent(eventId, key, value);
    }

    public void recordEventDetail(String eventId, String tag, String msg) {
        trackEvent(eventId, tag, msg);
    }

    /**
     * immediate：立即上报，各平台的记录都是立即的
     */
    public void sendEvent(String eventId, String value, boolean immediate) {
        logEvent(eventId, value);
    }

    public void sendEventDetail(String eventId, String tag, String msg, boolean immediate) {
        trackEvent(eventId, tag, msg);
    }

    /**
     * 带一个值的事件
     */
    public void logEvent(String eventId, String value) {
        RecordEventImpl.getInstance().recordEvent(ALL_PLATFORMS, eventId, value);
    }

    // 旧版家长中心的事件写法，都记为上面的事件

    public void logEvent(String eventId) {
        record(eventId);
    }

    public void sendEvent(String eventId) {
        record(eventId);
    }

    public void sendEvent(String eventId, String tag, String msg) {
        trackEvent(eventId, tag, msg);
    }

    public void sendEvent(String eventId, String tag, String msg, boolean immediate) {
        trackEvent(eventId, tag, msg);
    }

    public void onEvent(String eventId, String value) {
        logEvent(eventId, value);
    }

    public void trackEvent(String eventId, String value) {
        logEvent(eventId, value);
    }

    public void recordEvent(String eventId, String value) {
        logEvent(eventId, value);
    }

    public void recordEventParam(String eventId, String key, String value) {
        trackEvent(eventId, key, value);
    }

    public void logEventWithLabel(String eventId, String tag, String label) {
        trackEvent(eventId, tag, label);
    }

    /**
     * immediate：立即上报，各平台的记录都是立即的
     */
    public void onEventWithParam(String eventId, String tag, String msg, boolean immediate) {
        trackEvent(eventId, tag, msg);
    }

    public void trackEventImmediate(String eventId, String tag, String msg, boolean immediate) {
        trackEvent(eventId, tag, msg);
    }
}
