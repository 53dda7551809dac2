package com.ralbetec.jalnoren.ad.strategy.track;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * 广告位事件日志：动作(request/impression/click/close...)和状态(start/success/fail)
 */
public class AdLogTracker {
    public static void log(String placementId, String format, String action, String info, Object source) {
        LogUtil.iP(placementId, "Track", () -> format + " " + action + " " + info + " " + source);
    }

    public static void track(String placementId, String format, String action, String status, boolean preLoad, Object source) {
        log(placementId, format, action, status + ",preLoad:" + preLoad, source);
    }

    public static void track(String placementId, String format, String action, String status, Object source) {
        log(placementId, format, action, status, source);
    }

    public static void track(AdTrackInfo adTrackInfo, String action, String status, String message) {
        if (adTrackInfo != null) {
            LogUtil.iP(adTrackInfo.getPlacementId(), "Track", () -> adTrackInfo.getAdProviderType() + " "
                    + adTrackInfo.getAdUnitId() + " " + action + " " + status + " " + message);
        }
    }

    public static void logPlacementEvent(String placementId, String format, String action, String status, boolean preLoad, Object source) {
        track(placementId, format, action, status, preLoad, source);
    }

    public static void logPlacementEvent(String placementId, String format, String action, String status, Object source) {
        track(placementId, format, action, status, source);
    }

    public static void logLoadEvent(String placementId, String format, String action, String status, boolean preLoad, Object source) {
        track(placementId, format, action, status, preLoad, source);
    }

    public static void logTrackEvent(AdTrackInfo adTrackInfo, String action, String status, String message) {
        track(adTrackInfo, action, status, message);
    }
}
