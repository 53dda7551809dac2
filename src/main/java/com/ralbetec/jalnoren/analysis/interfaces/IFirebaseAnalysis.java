package com.ralbetec.jalnoren.analysis.interfaces;

/**
 * Firebase 统计
 */
public interface IFirebaseAnalysis {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String msg);

    void recordEvent(String eventId, String tag, String msg);
}
