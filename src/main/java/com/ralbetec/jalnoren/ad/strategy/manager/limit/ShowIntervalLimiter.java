package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位的最短展示间隔
 */
public class ShowIntervalLimiter {
    private static final ShowIntervalLimiter INSTANCE = new ShowIntervalLimiter();
    private final Map<String, Long> mLastShowTime = new ConcurrentHashMap<>();

    public static ShowIntervalLimiter getInstance() {
        return INSTANCE;
    }

    public void onShow(String placementId, long showTime) {
        mLastShowTime.put(placementId, showTime);
    }

    /**
     * @return 还需等待的毫秒数，0 表示可以展示
     */
    public long canShow(Context context, String placementId, int showIntervalMs) {
        Long lastShowTime = mLastShowTime.get(placementId);
        if (lastShowTime == null || showIntervalMs <= 0) {
            return 0;
        }
        return Math.max(0, lastShowTime + showIntervalMs - System.currentTimeMillis());
    }
}
