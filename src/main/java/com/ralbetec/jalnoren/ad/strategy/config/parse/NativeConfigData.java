package com.ralbetec.jalnoren.ad.strategy.config.parse;

/**
 * 原生广告位配置(configValue)
 */
public class NativeConfigData {
    public int placeId;
    public int showClose;
    public int firstTime;
    public int showTime;
    public int fullScreenClick;
}
