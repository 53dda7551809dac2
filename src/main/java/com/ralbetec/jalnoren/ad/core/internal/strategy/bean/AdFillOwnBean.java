/*
 * Gson maps the JSON keys picType and isShowBanner onto two int fields, and the two constants name
 * one value for each of them.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import com.google.gson.annotations.SerializedName;

public class AdFillOwnBean {
    public static final int SHOW_BANNER_SHOW = 1;
    public static final int PIC_TYPE_IRREGULAR = 2;

    @SerializedName("picType")
    public int picType;
    @SerializedName("isShowBanner")
    public int isShowBanner;
}
