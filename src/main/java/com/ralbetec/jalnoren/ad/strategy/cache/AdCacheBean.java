package com.ralbetec.jalnoren.ad.strategy.cache;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

import java.util.List;

/**
 * 加载成功的广告单元：请求参数、原生素材和上报信息
 */
public class AdCacheBean {
    private final AdParam.Base mParam;
    private final AdPlacement.AdUnit mAdUnit;
    private final List<AdNativeBean> mAdNativeBeans;
    private final CacheInfo mCacheInfo;

    public AdCacheBean(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans, AdTrackInfo trackingInfo) {
        mParam = param;
        mAdUnit = adUnit;
        mAdNativeBeans = adNativeBeans;
        mCacheInfo = new CacheInfo(trackingInfo);
    }

    public AdParam.Base getParam() {
        return mParam;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return mAdUnit;
    }

    public List<AdNativeBean> getAdNativeBeans() {
        return mAdNativeBeans;
    }

    public CacheInfo getCacheInfo() {
        return mCacheInfo;
    }

    public static class CacheInfo {
        private final AdTrackInfo mTrackingInfo;

        CacheInfo(AdTrackInfo trackingInfo) {
            mTrackingInfo = trackingInfo;
        }

        public AdTrackInfo getTrackingInfo() {
            return mTrackingInfo;
        }
    }
}
