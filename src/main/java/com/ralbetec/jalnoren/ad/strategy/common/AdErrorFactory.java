package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * 策略层错误码
 */
public class AdErrorFactory {
    public static AdError create(String code) {
        return new AdError(code, getMessage(code));
    }

    public static AdError create(String code, String detail) {
        return new AdError(code, getMessage(code) + ":" + detail);
    }

    public static AdError createError(String code) {
        return create(code);
    }

    private static String getMessage(String code) {
        switch (code) {
            case "101":
                return "ad config request failed";
            case "102":
                return "no ad server address";
            case "201":
                return "every ad unit failed to load";
            case "202":
                return "no ad unit can load";
            case "301":
                return "load timeout";
            case "313":
                return "show refused";
            case "316":
                return "no load manager";
            case "401":
                return "context, placement, param or listener missing";
            case "507":
                return "no loaded ad can show";
            case "508":
                return "activity is null";
            case "509":
                return "container is null";
            case "511":
                return "activity is destroyed";
            default:
                return "error " + code;
        }
    }
}
