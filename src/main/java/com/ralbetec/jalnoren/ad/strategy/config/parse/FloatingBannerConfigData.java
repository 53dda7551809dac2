package com.ralbetec.jalnoren.ad.strategy.config.parse;

/**
 * 浮标广告位配置(configValue)
 */
public class FloatingBannerConfigData {
    public boolean isShowOnMV;
    public int firstTime;
}
