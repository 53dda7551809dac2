package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/**
 * 业务分析（由宿主的统计实现）
 */
public interface IAnalyticsInterface {
    void startTrack(String event, Map<String, String> property);

    void recordEvent(String eventName);

    void recordEvent(String eventName, String attributeId);

    void recordEvent(String eventName, String eventLabel, String eventValue);

    void calculateEvent(String eventName);

    void calculateEvent(String eventName, String attrName);

    void calculateEvent(String eventName, String attrName, String value);

    String getSessionId();
}
