package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;

/**
 * 广告位类型(adFormat)
 */
public class AdFormat {
    public static final int BANNER = 0;
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int REWARD_VIDEO = 3;
    public static final int FULL_VIDEO = 4;
    public static final int NATIVE = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int FLOATING_BANNER = 7;

    private static final String[] NAMES = {"banner", "splash", "interstitial", "reward_video", "full_video", "native", "video_patch", "floating_banner"};

    public static String getFormatName(int format) {
        return format >= 0 && format < NAMES.length ? NAMES[format] : "unknown";
    }

    public static String getFormatName(AdPlacement adPlacement) {
        return adPlacement != null ? getFormatName(adPlacement.getFormat()) : "unknown";
    }

    public static int getAdFormat(AdParam.Base param) {
        if (param instanceof AdParam.Banner) {
            return BANNER;
        } else if (param instanceof AdParam.Splash) {
            return SPLASH;
        } else if (param instanceof AdParam.Interstitial) {
            return INTERSTITIAL;
        } else if (param instanceof AdParam.RewardVideo) {
            return REWARD_VIDEO;
        } else if (param instanceof AdParam.FullVideo) {
            return FULL_VIDEO;
        } else if (param instanceof AdParam.VideoPatch) {
            return VIDEO_PATCH;
        } else if (param instanceof AdParam.FloatingBanner) {
            return FLOATING_BANNER;
        }
        return NATIVE;
    }
}
