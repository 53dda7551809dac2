package com.ralbetec.jalnoren.ad.strategy.config.parse;

/**
 * 贴片广告位配置(configValue)
 */
public class VideoPatchConfigData {
    public int firstTime;
    public int showScene;
    public int fullViewClick;
}
