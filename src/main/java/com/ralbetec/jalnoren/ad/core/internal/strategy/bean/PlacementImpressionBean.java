package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 广告位的展示次数：当天和当前小时；AdSourceImpressionInfo 为表 placement_ad_impression 中一个广告源的一行
 */
public class PlacementImpressionBean {
    public int dayShowCount;
    public int hourShowCount;

    public static class AdSourceImpressionInfo {
        public String unitId;
        public String dateTimeFormat;
        public int dayShowCount;
        public String hourTimeFormat;
        public int hourShowCount;
        public long showTime;
    }
}
