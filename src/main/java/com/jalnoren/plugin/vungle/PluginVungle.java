/*
 * Wraps Vungle Publisher ads as an ad plugin. init accepts only ad type "2" and chooses the app id
 * and placement id, using config values when either argument is empty. On a background thread it
 * then initializes VunglePub with that placement, registers an event listener and requests an ad.
 * Init failures and availability updates become onLoaded or onFailed calls posted to the main
 * thread, and failureReported limits failure reports to one per init. show and isLoaded go through
 * the shared VunglePub instance.
 */
package com.jalnoren.plugin.vungle;

import android.support.annotation.ad;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.AdListener;
import com.jalnoren.interfaces.AdPlugin;
import com.jalnoren.utils.ConfigUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ThreadUtils;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

/**
 * Description : Vungle 广告插件
 */
public class PluginVungle extends BasePlugin implements AdPlugin {

    private static final String NAME = "Vungle";
    private AdListener callback;
    /**
     * Shared SDK singleton; init, show and isLoaded all act on it.
     */
    private final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Set by the first failure report, from either an init failure or an unavailable update, and
     * reset by init; ready reports neither check nor set it.
     */
    private boolean failureReported = false;
    /**
     * Cache filled only by getPlacementId from config; init's parameter of the same name shadows
     * this field and does not write it.
     */
    private String placementId;
    private String appId;

    @Override
    public boolean check() {
        boolean result = false;
        try {
            // Any exception from the config lookups makes check return false.
            result = !TextUtils.isEmpty(getAppId()) && !TextUtils.isEmpty(getPlacementId());
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void init(AdListener callback, String adType, String appId, String placementId) {
        this.callback = callback;
        failureReported = false;
        if (TextUtils.equals("2", adType)) {
            // Either argument empty replaces both with config values.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
                appId = getAppId();
                placementId = getPlacementId();
                callback.onInitStatus(NAME, "key为空");
            } else {
                callback.onInitStatus(NAME, "正常");
            }
            final String finalAppId = appId;
            final String finalPlacementId = placementId;
            // Initialization and the ad request run off the calling thread.
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    initVungle(finalAppId, finalPlacementId);
                }
            });
        } else {
            callback.onInitStatus(NAME, "无对应广告类型:" + adType);
            callback.onFailed(NAME);
        }
    }

    @Override
    public void show(final String showPlacementId) {
        final String placementId;
        if (TextUtils.isEmpty(showPlacementId)) {
            // An empty id falls back to the configured, cached placement id.
            placementId = getPlacementId();
        } else {
            placementId = showPlacementId;
        }
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Plays with the SDK's global ad config as it is.
                AdConfig overrideConfig = vunglePub.getGlobalAdConfig();
                vunglePub.playAd(placementId, overrideConfig);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Uses the configured placement id, not the one passed to init.
        return vunglePub.isAdPlayable(getPlacementId());
    }

    /**
     * 初始化服务并请求广告
     */
    private void initVungle(String appId, String placementId) {
        // The SDK is given the placementId parameter, which loadAd below also uses.
        vunglePub.init(App.getInstance(), appId, new String[]{placementId}, new VungleInitListener() {
            @Override
            public void onSuccess() {
                Logger.log(NAME + " init onSuccess");
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.log(NAME + " init onFailure " + throwable.toString());
                // Only the first failure after init is reported; later ones are only logged.
                if (failureReported) return;
                failureReported = true;
                notifyAdFailed();
            }
        });
        vunglePub.addEventListeners(new VungleAdEventListener() {
            @Override
            public void onAdEnd(@ad String name, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                Logger.log(NAME + " onAdEnd:" + name);
            }

            @Override
            public void onAdStart(@ad String name) {
                Logger.log(NAME + " onAdStart:" + name);
            }

            @Override
            public void onUnableToPlayAd(@ad String name, String reason) {
                Logger.log(NAME + " onUnableToPlayAd:" + name);
            }

            @Override
            public void onAdAvailabilityUpdate(@ad String name, final boolean isAdAvailable) {
                Logger.log(NAME + " onAdAvailabilityUpdate:" + name);
                // Handled on a background thread; the ready and failed notifications then move to
                // the main thread.
                ThreadUtils.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdAvailable) {
                            // Each available update reports loaded, even after an earlier failure
                            // or ready report.
                            notifyAdReady();
                        } else {
                            if (failureReported) {
                                return;
                            }
                            failureReported = true;
                            notifyAdFailed();
                        }
                    }
                });
            }
        });
        // 请求广告
        vunglePub.loadAd(placementId);
    }

    private void notifyAdReady() {
        if (callback != null) {
            // Posted to the main thread so the AdListener is called there; the callback is checked
            // when posting, not when the task runs.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(NAME);
                }
            });
        }
    }

    private void notifyAdFailed() {
        if (callback != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(NAME);
                }
            });
        }
    }

    private String getPlacementId() {
        // Reads config only while the cached value is empty, so an empty config value is looked up
        // again on the next call.
        if (TextUtils.isEmpty(placementId)) {
            placementId = ConfigUtils.getConfig("A12");
        }
        return placementId;
    }

    private String getAppId() {
        // Same lazy caching as getPlacementId, applied to the app id.
        if (TextUtils.isEmpty(appId)) {
            appId = ConfigUtils.getConfig("A11");
        }
        return appId;
    }
}
