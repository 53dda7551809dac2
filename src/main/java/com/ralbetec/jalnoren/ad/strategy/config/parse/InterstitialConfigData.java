package com.ralbetec.jalnoren.ad.strategy.config.parse;

/**
 * 插屏广告位配置(configValue)
 */
public class InterstitialConfigData {
    public int firstTime;
    public int fullViewClick;
}
