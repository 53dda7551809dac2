/*
 * Describes one native ad entry: its advertiser type, app id, unit id and format. Gson fills the
 * four annotated fields from the snake_case JSON keys named in their annotations. advertiserName
 * has no annotation, so Gson would match it by its field name.
 */
package com.jalnoren.plugin.interstitial.dl;

import com.google.gson.annotations.SerializedName;

/**
 * Describe:本地广告条目BEAN
 */
public class AdItemBean {
    // 广告来源的类型
    @SerializedName("advertiser_type")
    private String advertiserType;
    /**
     * Read from the JSON key "ad_app_id".
     */
    @SerializedName("ad_app_id")
    private String adAppId;
    @SerializedName("ad_unit_id")
    private String adUnitId;
    @SerializedName("ad_format")
    private String adFormat;

    private String advertiserName;

    /**
     * Lets Gson build an instance with no arguments during parsing.
     */
    public AdItemBean() {
    }

    /**
     * Sets only the type and format; the app id, unit id and name stay null until their setters
     * run.
     */
    public AdItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(String advertiserType) {
        this.advertiserType = advertiserType;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }
}
