/*
 * Holds one configuration entry as a code and value pair that Gson fills from the configCode and
 * configValue JSON keys. It also names, as string constants, the codes such entries can carry.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigSettingInfo {

    /**
     * Keys that can appear in configCode. Their values arrive as text in configValue, so flags and
     * numbers must be parsed by whoever reads them.
     */
    public static final String BANNER_DISABLE_RETRY = "BANNER_DISABLE_RETRY";//海盗世界是否失败不重试
    public static final String INTERSTITIAL_RETRY_NUMBER = "INTERSTITIAL_RETRY_NUMBER";//插屏重试次数
    public static final String BANNER_INTERVAL_BY_DISABLE_AUTOREFRESH = "BannerIntervalByDisableAutoRefresh";//海盗王不自动刷新时间
    public static final String PDD_URL = "PddUrl";//广告接口域名
    public static final String CSJ_DISABLE_MULTI_PROCESS = "CsjDisableMultiProcess";//穿山甲禁止在多进程里使用
    public static final String MATERIAL_COLLECT = "MaterialCollect";//素材收集开关
    public static final String THREAD_POOL_OPTIMIZE = "ThreadPoolOptimize";//线程池优化开关

    @SerializedName("configCode")
    private String configCode;
    @SerializedName("configValue")
    private String configValue;

    public String getConfigCode() {
        return configCode;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
