/*
 * Wraps Unity Ads as an ad plugin. init takes the game id from its appKey argument, or from config
 * when that is empty, initializes Unity Ads with a listener, and starts a delayed timeout check.
 * The notified flag is shared by the listener and the timeout, so only the first of ready, error
 * or timeout reaches the AdListener.
 */
package com.jalnoren.plugin.unityads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.AdListener;
import com.jalnoren.interfaces.AdPlugin;
import com.jalnoren.utils.ConfigUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ThreadUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Description : UnityAds 广告插件
 */
public class PluginUnityAds extends BasePlugin implements AdPlugin {

    private static final String NAME = "UnityAds";
    private AdListener callback;
    /**
     * Reset by init; set by whichever of ready, error or timeout reports first.
     */
    private boolean notified = false;

    @Override
    public boolean check() {
        return !TextUtils.isEmpty(getGameId());
    }

    @Override
    public void init(AdListener callback, String adType, String appKey, String placementId) {
        this.callback = callback;
        notified = false;
        Logger.log(NAME + " init");
        // Only appKey is read here; when it is empty the configured game id is used instead.
        if (TextUtils.isEmpty(appKey)) {
            appKey = getGameId();
            callback.onInitStatus(NAME, "key为空");
        } else {
            callback.onInitStatus(NAME, "正常");
        }
        initAds(appKey);
        startTimeout();
    }

    private void startTimeout() {
        // After the 8000 delay, reports loaded if an ad is ready and failed otherwise, unless a
        // listener callback already reported. Example: a ready callback before then sets notified,
        // so this check does nothing; no callback and no ready ad by then yields onFailed.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    // 加载完成
                    if (!notified && callback != null) {
                        notified = true;
                        callback.onLoaded(NAME);
                    }
                } else {
                    // 加载失败
                    if (notified) {
                        return;
                    }
                    notified = true;
                    if (callback != null) {
                        callback.onFailed(NAME);
                    }
                }
            }
        }, 8000);
    }

    private void initAds(String gameId) {
        UnityAds.initialize(App.getInstance().context, gameId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                Logger.log(NAME + " onUnityAdsReady:" + s);
                if (!notified && callback != null) {
                    callback.onLoaded(NAME);
                    notified = true;
                }
            }

            @Override
            public void onUnityAdsStart(String s) {
                Logger.log(NAME + " onUnityAdsStart:" + s);
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Logger.log(NAME + " onUnityAdsFinish:" + s);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Logger.log(NAME + " onUnityAdsError:" + s);
                // An error before any report counts as a load failure; errors after a report are
                // only logged.
                if (!notified && callback != null) {
                    callback.onFailed(NAME);
                    notified = true;
                }
            }
        });
    }

    @Override
    public void show(String placementId) {
        // Plays whatever ad Unity Ads has ready, using the application context and not the
        // placement id.
        UnityAds.show(App.getInstance().context);
    }

    @Override
    public boolean isLoaded() {
        // Asks the SDK directly, so it can turn true after the timeout has already reported
        // failure.
        return UnityAds.isReady();
    }

    private String getGameId() {
        return ConfigUtils.getConfig("A38");
    }
}
