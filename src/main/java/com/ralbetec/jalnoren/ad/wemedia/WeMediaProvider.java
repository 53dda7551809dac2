/*
 * Adapts the recommendation core (WMRCoreManager) to the ad SDK's provider interface. init copies
 * the global AdConfig into a WMRConfig, wires analytics and UI callbacks back to the host through
 * that config, initializes the core and reports the outcome through the base class's status and
 * the caller's IInitCallback. After init, request lists, clicks, exposures, background and exit
 * calls are forwarded to the core, and getHelperClass picks the hybrid helper used to render each
 * ad type.
 */
package com.ralbetec.jalnoren.ad.wemedia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.wemedia.helper.NativeHybridHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.BannerHybridHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.InterstitialHybridHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.SplashHybridHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.VideoPatchHybridHelper;
import com.ralbetec.jalnoren.ad.wemedia.util.PlaceConfigConverter;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.List;
import java.util.Map;

/**
 * 自媒体推荐
 */
public class WeMediaProvider extends BaseAdProvider implements IWeMediaProvider {
    /**
     * Set by setRequestList only for a non-empty list and by setLastRequestList unconditionally;
     * read back through isHasRequest.
     */
    private boolean hasRequest;

    private static String getLogTag(){
        return "WeMediaProvider init";
    }
    /**
     * Skips re-initialization when the base class already reports the empty app id as initialized;
     * otherwise delegates with empty app and ad source ids.
     */
    @Override
    public void init(Context context, AdConfig adConfig) {
        if (isInited("")){
            return;
        }
        init(context, "", "");
    }

    @Override
    public final void init(Context context, Activity activity, String appId, String adsourceId,
                           IInitCallback callback) {
        try {
            // The provider is marked initializing before any config is read, so a failure below
            // moves it straight to the status set in the catch block.
            setIniting();
            AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
            WMRConfig config = new WMRConfig();
            config.setBusinessId(adConfig.getBusinessId());
            config.setContext(context);
            config.setChannel(adConfig.getChannel());
            config.setScreenVertical(adConfig.isScreenVertical());
            config.setDebug(adConfig.isDebug());
            config.setAiolosProductId(adConfig.getProductId());
            // The demo-mode header is forwarded only in demo mode; otherwise it is not set.
            if(adConfig.isDemoMode()) {
                config.setHeadInDemoMode(adConfig.getHeadInDemoMode());
            }
            // Every analytics method forwards to the recorder fetched from adConfig at call time,
            // so the recorder is not captured during init.
            config.setIAnalyticsInterface(new IAnalyticsInterface() {
                @Override
                public void startTrack(String event, Map<String, String> property) {
                    adConfig.getAnalyticsEventRecorder().startTrack(event, property);
                }

                @Override
                public void recordEvent(String eventName) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventName);
                }

                @Override
                public void recordEvent(String eventName, String attributeId) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventName, attributeId);
                }

                @Override
                public void recordEvent(String eventName, String eventLabel, String eventValue) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventName, eventLabel, eventValue);
                }

                @Override
                public void calculateEvent(String eventName) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventName);

                }

                @Override
                public void calculateEvent(String eventName, String attrName) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventName, attrName);
                }

                @Override
                public void calculateEvent(String eventName, String attrName, String value) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventName, attrName, value);
                }

                @Override
                public String getSessionId() {
                    // Falls back to an empty string when the host has set no we-media callback.
                    return adConfig.getWeMediaCallBack()!=null? adConfig.getWeMediaCallBack().getAiolosSessionId():"";
                }
            });
            // UI updates are dropped and the ad age is empty when no we-media callback is
            // registered at the time of the call.
            config.setCallback(new IWMRCallback() {
                @Override
                public void updateUiData(Map<String, String> clientData) {
                    if(adConfig.getWeMediaCallBack()!=null){
                        adConfig.getWeMediaCallBack().updateUiData(clientData);
                    }
                }
                @Override
                public String getAdAge() {
                    return adConfig.getWeMediaCallBack()!=null? adConfig.getWeMediaCallBack().getAdAge():"";
                }
            });

            AdConfig.WeMediaConfig weMediaConfig = adConfig.getWeMediaConfig();
            // Without a WeMediaConfig the place list, default data paths and run environment are
            // left unset on the core config.
            if (weMediaConfig != null) {
                // 本地广位配置
                config.setPlaceConfigList(PlaceConfigConverter.convert(weMediaConfig.getPlaceConfigList()));
                // 默认数据json 文件路径
                config.setDefaultDataJsonFilePath(weMediaConfig.getDefaultDataJsonFilePath());
                // 默认数据图片资源路径
                config.setDefaultDataResourcePath(weMediaConfig.getDefaultDataResourcePath());
                config.setRunEnvironment(weMediaConfig.getRunEnvironment());// 环境
            }
            WMRCoreManager.getInstance().init(config);

            // Marked initialized under the given app id only after the core init returned without
            // throwing, then success is reported.
            setInited(appId);
            Log.i("JalnoRenAd","WeMediaProvider init appId:"+appId);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(WeMediaProvider::getLogTag,e);
            // Any exception during setup records status 4 and a message with the stack trace, then
            // notifies the caller's failure callback if there is one.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if(callback != null) {
                callback.onFail();
            }
        }

    }

    @Override
    public void exit(final Runnable exitCallback) {
        // The caller's runnable runs only once the core signals exit, and a null runnable is
        // tolerated.
        WMRCoreManager.getInstance().exit(new IWMRExitListener() {
            @Override
            public void onExit() {
                if(exitCallback != null){
                    exitCallback.run();
                }
            }
        });
    }

    @Override
    public void setRequestList(List<Integer> placeIds) {
        // A null or empty list marks the provider as having no request, yet is still passed to the
        // core.
        hasRequest = placeIds != null && !placeIds.isEmpty();
        WMRCoreManager.getInstance().setRequestPlacesInfo(placeIds);
    }

    /**
     * Hands the previous request's place ids to the core to prepare cached data and counts as a
     * request even when the list is empty.
     */
    public void setLastRequestList(List<Integer> lastPlaceIds) {
        hasRequest = true;
        WMRCoreManager.getInstance().prepareCacheData(lastPlaceIds);
    }

    @Override
    public void clickApp(String dataFromAd, AdNativeContentBean.IWeMediaClickCallback callback) {
        // Each click builds its own callback and data holder; the same data object is shared with
        // ClickActionCallback so its next and cancel runnables drive this click's flow.
        RecommendsCallbackImpl recommendsCallback = new RecommendsCallbackImpl();
        final RecommendsData data = new RecommendsData();
        data.setIRecommendsAppCallback(recommendsCallback);
        // dataFromAd is expected to be JSON for a RecommendsBean; Gson throws on malformed JSON,
        // and that exception leaves this method.
        RecommendsBean bean = new Gson().fromJson(dataFromAd, new TypeToken<RecommendsBean>() {
        }.getType());
        data.setRecommendsBean(bean);

        WMRCoreManager.getInstance().clickApp(data, new ClickActionCallback(this, callback, data));
    }



    @Override
    public void exposureApp(String exposureUrl) {
        WMRCoreManager.getInstance().exposureApp(exposureUrl);
    }

    @Override
    public void intoBackground() {
        WMRCoreManager.getInstance().intoBackground();
    }

    @Override
    public String getVersion() {
        return WMRCoreManager.getInstance().getSDKVersion();
    }

    @Override
    public void updatePersonalData(boolean isPersonalData) {

    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        // Native ads always get NativeHybridHelper; banner, splash, interstitial and video patch
        // get their hybrid helper only when the hybrid type is 1, and any other case returns null.
        // For example, a Splash param with hybrid type 0 yields null.
        Class clazz = null;
        if (param instanceof AdParam.Banner) {
            if (param.getHybridType() == 1) {
                clazz = BannerHybridHelper.class;
            }
        } else if (param instanceof AdParam.Splash) {
            if (param.getHybridType() == 1) {
                clazz = SplashHybridHelper.class;
            }
        } else if (param instanceof AdParam.Interstitial) {
            if (param.getHybridType() == 1) {
                clazz = InterstitialHybridHelper.class;
            }
        } else if (param instanceof AdParam.Native) {
            clazz = NativeHybridHelper.class;
        } else if (param instanceof AdParam.VideoPatch) {
            if (param.getHybridType() == 1) {
                clazz = VideoPatchHybridHelper.class;
            }
        }
        return clazz;
    }




    @Override
    public boolean isHasRequest() {
        return hasRequest;
    }
}
