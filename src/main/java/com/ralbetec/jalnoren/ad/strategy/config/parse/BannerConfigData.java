package com.ralbetec.jalnoren.ad.strategy.config.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner广告位配置(configValue)
 */
public class BannerConfigData {
    public int showDirection;
    public int widthScale;
    public int heightScale;
    public int showCloseButton;
    public int closeActionVip;
    public float showDelayTime;
    public int clickButtonType;
    public int clickButtonShow;
    public List<BannerBackgroundData> backgroundList = new ArrayList<>();

    public static class BannerBackgroundData {
        public int color;
        public int weight;
    }
}
