package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.Map;

/**
 * 广告配置回调：广告位id对应的配置和广告位
 */
public interface BAdConfigsListener {
    void success(Map<Integer, BPlacementConfig> configMap, Map<Integer, AdPlacement> placementMap);

    void onFail(AdError adError);
}
