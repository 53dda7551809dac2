/*
 * Wraps the Mobvista SDK's rewarded video as an ad plugin. init accepts only ad type "4" and picks
 * the app key and placement id, using config values when either argument is empty. On a background
 * thread it then initializes the SDK and creates and loads a reward video handler. The handler's
 * listener passes load, show and click events to the AdListener given to init, and show and
 * isLoaded act on that same handler once it exists.
 */
package com.jalnoren.plugin.mobvista;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.AdListener;
import com.jalnoren.interfaces.AdPlugin;
import com.jalnoren.utils.ConfigUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ThreadUtils;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.RewardVideoListener;

/**
 * Description : Mobvista 广告插件
 */
public class PluginMobvista extends BasePlugin implements AdPlugin {

    private static final String NAME = "Mobvista";
    private static final String TEST_NAME = "Test_" + NAME;

    /**
     * Listener from the latest init; each SDK callback checks it for null before use.
     */
    private AdListener callback;
    /**
     * Created on the background thread in loadVideo, so it stays null until that runs; show and
     * isLoaded both treat null as nothing loaded.
     */
    private MVRewardVideoHandler rewardVideoHandler;
    /**
     * Set once the first load success or failure is reported, so each init yields at most one
     * onLoaded or onFailed; init resets it to false.
     */
    private boolean loadFinished = false;

    @Override
    public boolean check() {
        // Both config values must be non-empty for the plugin to count as usable.
        return !TextUtils.isEmpty(getPlacementId()) && !TextUtils.isEmpty(getAppKey());
    }

    @Override
    public void init(final AdListener callback, String adType, String appKey, String placementId) {
        this.callback = callback;
        loadFinished = false;
        Logger.log(NAME + ":init");
        // Any other ad type reports its status and fails at once without touching the SDK.
        if (TextUtils.equals("4", adType)) {
            // If either argument is empty, both are replaced with config values, so a given key is
            // never paired with a configured placement id.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(placementId)) {
                appKey = getAppKey();
                placementId = getPlacementId();
                callback.onInitStatus(NAME, "key为空");
            } else {
                callback.onInitStatus(NAME, "正常");
            }
            final String finalAppKey = appKey;
            final String finalPlacementId = placementId;
            // The SDK init runs before the handler is created and loaded, and both stay off the
            // calling thread.
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    initSdk(finalAppKey);
                    loadVideo(finalPlacementId);
                }
            });
        } else {
            callback.onInitStatus(NAME, "无对应广告类型:" + adType);
            callback.onFailed(NAME);
        }
    }

    private void initSdk(String appKey) {
        MobVistaSDK mobVistaSDK = MobVistaSDKFactory.getMobVistaSDK();
        // Builds the SDK configuration map from the app key and a fixed second string, and
        // registers it with the application instance.
        mobVistaSDK.init(mobVistaSDK.getMVConfigurationMap(appKey, "MOBVISTA_API_KEY_PLACEHOLDER"), App.getInstance());
    }

    private void loadVideo(String placementId) {
        rewardVideoHandler = new MVRewardVideoHandler(App.getInstance().context, placementId);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onVideoLoadSuccess(String placementId) {
                Logger.log(NAME + " onVideoLoadSuccess");
                // Only the first load outcome after init is reported; later loads, such as the
                // reload after a close, are only logged.
                if (callback != null && !loadFinished) {
                    callback.onLoaded(NAME);
                    loadFinished = true;
                }
            }

            @Override
            public void onVideoLoadFail(String error) {
                Logger.log(NAME + " onVideoLoadFail:" + error);
                if (callback != null && !loadFinished) {
                    callback.onFailed(NAME);
                    loadFinished = true;
                }
            }

            @Override
            public void onShowFail(String error) {
                Logger.log(NAME + " onShowFail=" + error);
            }

            @Override
            public void onAdShow() {
                Logger.log(NAME + " onAdShow");
                if (callback != null) {
                    callback.onShown(NAME);
                }
            }

            @Override
            public void onAdClose(boolean rewardData, String rewardName, float rewardAmout) {
                Logger.log(NAME + " onAdClose reward info :" + "RewardName:" + rewardName + "RewardAmout:" + rewardAmout);
                // Loads the next video as soon as one closes so another can be shown; because
                // loadFinished is already true, this reload's result is not passed to the
                // callback.
                rewardVideoHandler.load();
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                Logger.log(NAME + " onVideoAdClicked");
                if (callback != null) {
                    callback.onClicked(NAME);
                }
            }
        });
        // Starts the first load; its result arrives through onVideoLoadSuccess or onVideoLoadFail.
        rewardVideoHandler.load();
    }

    @Override
    public void show(final String showPlacementId) {
        final String placementId;
        // An empty placement id falls back to the configured one.
        if (TextUtils.isEmpty(showPlacementId)) {
            placementId = getPlacementId();
        } else {
            placementId = showPlacementId;
        }
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Read once into a local so the null check and the call see the same handler;
                // before loadVideo has run, the task does nothing.
                MVRewardVideoHandler handler = rewardVideoHandler;
                if (handler != null) {
                    handler.show(placementId);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // False both before the handler exists and while the SDK reports no video ready.
        return rewardVideoHandler != null && rewardVideoHandler.isReady();
    }

    private String getAppKey() {
        // Read from config on every call, with no caching.
        return ConfigUtils.getConfig("A22");
    }

    private String getPlacementId() {
        return ConfigUtils.getConfig("A23");
    }
}
