package com.ralbetec.jalnoren.ad.strategy.config.parse;

/**
 * 开屏广告位配置(configValue)
 */
public class SplashConfigData {
    public int arouseTime;
    public int fullScreenClick;
    public int fillStyle;
    public int arouseLoadTimeout;
    public int clickButtonType;
}
