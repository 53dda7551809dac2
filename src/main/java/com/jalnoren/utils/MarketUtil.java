package com.jalnoren.utils;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.util.MarketLauncher;

/**
 * 打开推荐应用的商店页
 */
public class MarketUtil {

    public static void openRecommendApp(OpenAppBean bean) {
        MarketLauncher.openMarketByChannel(bean.appKey);
    }
}
