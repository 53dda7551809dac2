package com.ralbetec.jalnoren.ad.strategy.service;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.cache.AdCacheBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 加载成功的广告单元，按广告位、场景、广告单元和hybrid类型保存，展示后的上报也从这里取上报信息
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, AdCacheBean> mCache = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    private static String key(String placementId, String scene, String unitId, int hybridType) {
        return placementId + "_" + scene + "_" + unitId + "_" + hybridType;
    }

    public void putAdCacheBean(String placementId, String scene, AdCacheBean adCacheBean) {
        mCache.put(key(placementId, scene, adCacheBean.getAdUnit().getUnitId(), adCacheBean.getAdUnit().getHybridType()), adCacheBean);
    }

    public AdCacheBean getAdCacheBean(String placementId, String scene, String unitId, int hybridType, AdNativeBean adNativeBean) {
        return mCache.get(key(placementId, scene, unitId, hybridType));
    }
}
