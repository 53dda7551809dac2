package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 统计入口
 */
public class AnalysisManager {

    public static IAiolosAnalysis aiolos() {
        return AiolosAnalysisManager.getInstance();
    }

    public static void recordEvent(String eventId) {
        aiolos().recordEvent(eventId);
    }

    public static void recordEvent(String eventId, String msg) {
        aiolos().recordEvent(eventId, msg);
    }

    public static void recordEvent(String eventId, String tag, String msg) {
        aiolos().recordEvent(eventId, tag, msg);
    }
}
