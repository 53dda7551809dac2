package com.ralbetec.jalnoren.ad.strategy.config.parse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 解析广告位的 configValue(JSON)：为空或不是合法JSON时为null
 */
public class ConfigParser {
    private static <T> T parse(String configValue, Class<T> clazz) {
        if (TextUtils.isEmpty(configValue)) {
            return null;
        }
        try {
            return new Gson().fromJson(configValue, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BannerConfigData parseBannerConfig(String configValue) {
        return parse(configValue, BannerConfigData.class);
    }

    public static SplashConfigData parseSplashConfig(String configValue) {
        return parse(configValue, SplashConfigData.class);
    }

    public static InterstitialConfigData parseInterstitialConfig(String configValue) {
        return parse(configValue, InterstitialConfigData.class);
    }

    public static JsonObject parseFormat3Config(String configValue) {
        return parse(configValue, JsonObject.class);
    }

    public static JsonObject parseFormat4Config(String configValue) {
        return parse(configValue, JsonObject.class);
    }

    public static NativeConfigData parseNativeConfig(String configValue) {
        return parse(configValue, NativeConfigData.class);
    }

    public static VideoPatchConfigData parseVideoPatchConfig(String configValue) {
        return parse(configValue, VideoPatchConfigData.class);
    }

    public static FloatingBannerConfigData parseFloatingBannerConfig(String configValue) {
        return parse(configValue, FloatingBannerConfigData.class);
    }
}
