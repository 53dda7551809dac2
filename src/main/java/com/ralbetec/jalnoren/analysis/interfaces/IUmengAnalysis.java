package com.ralbetec.jalnoren.analysis.interfaces;

/**
 * 友盟 统计
 */
public interface IUmengAnalysis {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String msg);

    void recordEvent(String eventId, String tag, String msg);
}
