package com.ralbetec.jalnoren.analysis.interfaces;

/**
 * 华为 统计
 */
public interface IHwAnalysis {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String msg);

    void recordEvent(String eventId, String tag, String msg);
}
