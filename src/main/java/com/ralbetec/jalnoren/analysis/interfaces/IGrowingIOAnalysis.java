package com.ralbetec.jalnoren.analysis.interfaces;

import java.util.Map;

/**
 * GrowingIO 统计
 */
public interface IGrowingIOAnalysis {
    void onTrack(String eventId);

    void onTrack(String eventId, String key, String value);

    void onTrackWithMap(String eventId, Map<String, String> map);

    void onEvar(Map<String, String> map);

    void setPeopleVariable(Map<String, String> map);

    void onSetUserId(String userId);

    void onClearUserId();

    void setVisitor(Map<String, String> map);

    void recordEvent(String eventId);

    void recordEvent(String eventId, String msg);

    void recordEvent(String eventId, String tag, String msg);
}
