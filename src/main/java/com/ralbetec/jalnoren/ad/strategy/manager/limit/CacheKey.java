package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Objects;

/**
 * 展示次数缓存的键：广告位、日期、小时
 */
public class CacheKey {
    private final String mPlacementId;
    private final String mDate;
    private final String mHour;

    public CacheKey(String placementId, String date, String hour) {
        mPlacementId = placementId;
        mDate = date;
        mHour = hour;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        return Objects.equals(mPlacementId, other.mPlacementId) && Objects.equals(mDate, other.mDate) && Objects.equals(mHour, other.mHour);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPlacementId, mDate, mHour);
    }
}
