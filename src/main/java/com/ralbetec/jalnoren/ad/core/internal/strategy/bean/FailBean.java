package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 失败次数：表 ad_fail 的一行
 */
public class FailBean {
    public int format;
    public String placementId;
    public String unitId;
    public String dateTimeFormat;
    public String hourTimeFormat;
    public int hourPlacementRequestCount;
    public int hourSourceRequestCount;
    public int hourSourceShowCount;
}
