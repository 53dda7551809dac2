package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * marketPackageNameData 中的一项：某个市场里应用的包名
 */
public class RecommendsMarketData {
    private String marketCode;
    private String pkName;

    public String getMarketCode() {
        return marketCode;
    }

    public String getPkName() {
        return pkName;
    }
}
