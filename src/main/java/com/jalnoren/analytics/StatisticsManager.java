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

    public void record(String eventId) {
        RecordEventImpl.getInstance().recordEvent(ALL_PLATFORMS, eventId);
    }
}
