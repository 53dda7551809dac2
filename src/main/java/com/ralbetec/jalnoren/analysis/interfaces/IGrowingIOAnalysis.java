package com.ralbetec.jalnoren.analysis.interfaces;

/**
 * GrowingIO 统计
 */
public interface IGrowingIOAnalysis {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String msg);

    void recordEvent(String eventId, String tag, String msg);
}
