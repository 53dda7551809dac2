package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/**
 * 内部埋点：由接入方实现，SDK 通过 AdConfig 取到后上报事件
 */
public interface IAnalyticsEventRecorder {
    void startTrack(String event, Map<String, String> property);

    void recordEvent(String eventName);

    void recordEvent(String eventName, String attributeId);

    void recordEvent(String eventName, String eventLabel, String eventValue);

    void calculateEvent(String eventName);

    void calculateEvent(String eventName, String attrName);

    void calculateEvent(String eventName, String attrName, String value);
}
