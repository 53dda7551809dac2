package com.ralbetec.jalnoren.ad.strategy.init;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.service.PlacementManager;

/**
 * 策略层初始化：在后台读取上次缓存的广告配置
 */
public class AdStrategyInitializer {
    public static void init() {
        ThreadHelper.postWorkThread(() -> PlacementManager.getInstance(JalnoRenAd.getInstance().getContext()).loadCache());
    }
}
