package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告服务器返回的全部配置：广告位、全局配置、上报间隔(秒)
 */
public class AdAllPlacement {
    @SerializedName("places")
    private List<AdPlacement> places = new ArrayList<>();
    @SerializedName("configInfos")
    private List<ConfigSettingInfo> configInfos = new ArrayList<>();
    @SerializedName("batchSendInterval")
    private int batchSendInterval;

    public List<AdPlacement> getPlaces() {
        return places;
    }

    public List<ConfigSettingInfo> getConfigInfos() {
        return configInfos;
    }

    public int getBatchSendInterval() {
        return batchSendInterval;
    }
}
