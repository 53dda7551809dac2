package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * marketSilentData 中的一项：支持静默下载的市场
 */
public class RecommendsMarketSilentData {
    private String marketCode;

    public String getMarketCode() {
        return marketCode;
    }
}
