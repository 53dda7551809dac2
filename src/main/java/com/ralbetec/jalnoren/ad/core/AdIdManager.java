package com.ralbetec.jalnoren.ad.core;

/**
 * 广告id管理：id原样使用；仓库中没有测试(demo)id，所以不做替换
 */
public class AdIdManager {
    public static String getAppId(String appId, AdProviderType adProviderType) {
        return appId;
    }

    public static String getAppKey(String appKey, AdProviderType adProviderType) {
        return appKey;
    }

    /**
     * @return [appId, unitId]，为null时不替换
     */
    public static String[] enableUseDemoId(String appId, String unitId, int hybridType, AdParam.Base param, AdProviderType adProviderType) {
        return null;
    }
}
