package com.jalnoren.plugin.ironsource;

import android.text.TextUtils;

import com.jalnoren.ad.AdListener;
import com.jalnoren.ad.AdPlugin;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.ConfigUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ThreadUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Describe:ironsource 插件
 */
public class PluginIronSource extends BasePlugin implements AdPlugin {
    private static final String providerName = "IronSource";
    private AdListener listener;
    /**
     * Set once per init so only the first load result, ready or failed, is reported to the
     * listener.
     */
    private boolean adLoaded = false;

    /**
     * 初始化SDK
     */
    private void initSdk(String key) {
        // Uses the current activity, so init must run while one is available.
        IronSource.init(App.get().curActivity, key, IronSource.AD_UNIT.INTERSTITIAL);
    }

    /**
     * SDK key值
     *
     * @return key
     */
    private String getAppKey() {
        // The SDK key comes from config value "A13" and is also the fallback when init gets an
        // empty key.
        return ConfigUtils.getConfigValue("A13");
    }

    private void loadAd() {
        // Setting the listener replaces any earlier one, so each init rebinds callbacks to this
        // instance.
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                Logger.i(providerName + " onInterstitialAdReady");
                // Reloads after a close also call back here, but once adLoaded is true onLoaded is
                // not repeated.
                if (adLoaded) {
                    return;
                }
                adLoaded = true;
                if (listener != null) {
                    listener.onLoaded(providerName);
                }
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             *
             * @param error - A IronSourceError Object which represents the reason of
             *                loadInterstitial failure.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Logger.i(providerName + " onInterstitialAdLoadFailed");
                if (adLoaded) {
                    return;
                }
                // A failure also sets adLoaded, so a later ready callback from a reload does not
                // reach onLoaded.
                adLoaded = true;
                if (listener != null) {
                    listener.onFailed(providerName);
                }
            }

            /**
             * Invoked when the Interstitial Ad Unit is opened.
             */
            @Override
            public void onInterstitialAdOpened() {
                Logger.i(providerName + " onInterstitialAdOpened");
            }

            /**
             * Invoked when the ad is closed and the user is about to return to the application.
             */
            @Override
            public void onInterstitialAdClosed() {
                Logger.i(providerName + " onInterstitialAdClosed");
                //重新加载广告
                IronSource.loadInterstitial();
            }

            /**
             * Invoked when Interstitial ad was shown successfully.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
                Logger.i(providerName + " onInterstitialAdShowSucceeded");
                if (listener != null) {
                    listener.onShown(providerName);
                }
            }

            /**
             * Invoked when the ad fails to show.
             *
             * @param error - A IronSourceError Object which represents the reason of showInterstitial
             *              failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                Logger.i(providerName + " onInterstitialAdShowFailed");
            }

            /**
             * Invoked when the end user clicked on the interstitial ad.
             */
            @Override
            public void onInterstitialAdClicked() {
                Logger.i(providerName + " onInterstitialAdClicked");
                if (listener != null) {
                    listener.onClicked(providerName);
                }
            }
        });
        //开始加载广告
        IronSource.loadInterstitial();
    }

    @Override
    public boolean check() {
        try {
            // Any exception while reading config counts as unavailable, not as an error.
            if (TextUtils.isEmpty(getAppKey())) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void init(AdListener listener, String adType, String key, String placementId) {
        this.listener = listener;
        // Only ad type "2" is handled; other types report info and failure at once, without
        // starting the SDK.
        if (!TextUtils.equals("2", adType)) {
            //返回错误并通知加载失败
            listener.onInitInfo(providerName, "无对应广告类型:" + adType);
            listener.onFailed(providerName);
            return;
        }
        // Cleared before loading so the new load's first result is reported.
        adLoaded = false;
        if (TextUtils.isEmpty(key)) {
            key = getAppKey();
            listener.onInitInfo(providerName, "key为空");
        } else {
            listener.onInitInfo(providerName, "正常");
        }
        // The logged key may be the config fallback when the passed key was empty.
        Logger.i(providerName + " init:" + key + "==" + placementId);
        //初始化并开始加载广告
        initSdk(key);
        loadAd();
    }

    @Override
    public void show(String placement) {
        // Showing is posted to the UI thread, and the placement argument is ignored.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IronSource.showInterstitial();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK, not from adLoaded, which also turns true on a failed load.
        return IronSource.isInterstitialReady();
    }
}
