/*
 * Loads and shows splash ads for one placement by driving a SplashLoadManager obtained from the
 * base class, and relays the results to the app's BSplashListener. Requests go through the private
 * load: it checks the stored context, placement, param and listener, builds a per-request callback
 * that forwards outcomes to the listener on the UI thread, optionally starts a timeout countdown,
 * then asks the manager to load. show passes a per-call SplashShowListener to the manager that
 * forwards show, click, skip, close and render-fail events while logging track events and
 * reporting them. mListener, mShowing, mParam and mAdLoadManager are shared by both paths.
 * setListener is expected before load(Context).
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.format.splash.SplashLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.format.splash.SplashLoadManager;
import com.ralbetec.jalnoren.ad.strategy.format.splash.SplashShowListener;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.util.List;

/**
 * <p>Description: 开屏API</p>
 */
public class BSplash extends BBaseAd<SplashLoadManager, AdParam.Splash> implements IBaseAd {
    /**
     * Every relay reads this field at the moment it fires and skips the call when it is null, so
     * replacing or clearing it redirects or silences events still queued.
     */
    private BSplashListener mListener;//广告加载及展示监听

    /**
     * The base class keeps the returned instance as mAdLoadManager, which load, show and close all
     * use.
     */
    @Override
    protected SplashLoadManager getAdLoadManager(Context context, String adPlacement, String provider) {
        return SplashLoadManager.getInstance(context, adPlacement, provider);
    }

    /**
     * Stores the context in the base class's soft reference before requesting, so the request and
     * any later preload-next reload use this context; BAdInfo from this path is marked as not
     * preloaded.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    /**
     * isPreLoad is true only for the reload queued from onClose; it is logged with the request and
     * captured by the callback so each delivered BAdInfo says which path produced it.
     */
    private void load(boolean isPreLoad) {
        AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isPreLoad, this);
        // Any missing input aborts before the manager is touched. The 401 error is posted, not
        // called directly, and is dropped if mListener is still null when the runnable runs.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(this::buildContextMessage);
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(AdErrorFactory.create("401"));
                    }
                }
            });
            return;
        }
        // A new callback per request captures this call's isPreLoad; listener calls inside are
        // posted so the app receives them on the UI thread.
        SplashLoadCallback splashLoadCallback = new SplashLoadCallback() {

            @Override
            public void onFail(AdError errorMessage) {
                // The manager learns of the failure synchronously, before the listener's callback
                // is even queued.
                if (mAdLoadManager != null) {
                    mAdLoadManager.onLoadFail(errorMessage);
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(errorMessage);
                        }
                    }
                });
            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adInfoList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // The listener gets only the ad unit wrapped in BAdInfo; param and
                            // adInfoList are not passed on.
                            BAdInfo bAdInfo = new BAdInfo(adUnit);
                            bAdInfo.setPreLoad(isPreLoad);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onTimeout(String finishReason) {
                // Here the order is reversed from onFail: the 301 error is queued for the listener
                // first, then the manager is told the finish reason.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(AdErrorFactory.create("301"));
                        }
                    }
                });
                if (mAdLoadManager != null) {
                    mAdLoadManager.onLoadTimeout(finishReason);
                }
            }
        };
        // A load timeout of zero or less starts no countdown on the callback.
        if (mParam.getLoadTimeOut() > 0) {
            splashLoadCallback.startCountDown(mParam.getLoadTimeOut());
        }
        if (mAdLoadManager != null) {
            // The show-callback state is cleared before each request; onShow later routes
            // handleAfterShow through runShowWhenHasNotCallback.
            setShowHasCallback(false);
            mAdLoadManager.load(mContextSoftReference.get(), mAdPlacement, mParam, splashLoadCallback, isPreLoad);
        } else {
            // With no manager nothing is requested and the listener receives no failure; only an
            // error is logged.
            LogUtil.e(this::buildLoadAdMessage);
        }
    }

    /**
     * The show runs inside the base class's swichToMainThread, and its boolean result is returned
     * to the caller.
     */
    public boolean show(final Activity activity, final ViewGroup viewGroup) {
        return swichToMainThread(() -> showOnActivity(activity, viewGroup));
    }

    private boolean showOnActivity(Activity activity, ViewGroup viewGroup) {
        return showInMainThread(activity, viewGroup);
    }

    private boolean showInMainThread(final Activity activity, final ViewGroup viewGroup) {
        AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // If the limit check fails, an impression fail event is logged and false is returned
        // without this method sending an error itself; the check receives the listener.
        if (!checkMeetShowLimit(activity, viewGroup, mListener)) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        // One listener per show call; its two fields carry tracking and material info from onShow
        // to later click, skip and close events.
        SplashShowListener showAdListener = new SplashShowListener() {
            private AdTrackInfo mAdTrackingInfo = null;
            private MaterialInfoBean mMaterialInfoBean;

            @Override
            public void onShow(final BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }
                // Tracking info is computed only once per listener, so a second onShow reuses the
                // first value.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                final AdPlacement.AdUnit adUnit = adInfo == null ? null : adInfo.getAdUnit();
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "success", "");
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo);
                    }
                });
                // Material info is rebuilt on every onShow, and onClick notifies the most recent
                // one.
                mMaterialInfoBean = MaterialInfoFactory.create(adInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.onAdShow();
                }
            }

            @Override
            public void onTimeOver(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onTimeOver(adInfo);
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }
                // Click reporting uses the tracking info set earlier by onShow or onRenderFail.
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "click", "success", "");
                AdClickTracker.trackClick(mAdTrackingInfo, adInfo);
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(6, mAdTrackingInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.onAdClick();
                }
            }

            @Override
            public void onSkip(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onSkip(adInfo);
                }
                // A skip sends two reporter events, 14 and 106, both with the same tracking info.
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(14, mAdTrackingInfo);
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(106, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                // Ends the showing state that show sets after the manager accepts the ad.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "close", "success", "");
                // With preload-next enabled, a new request is posted 500 ms after close, reusing
                // this object's stored context and param; its result reaches the same listener
                // marked as preloaded.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500L);
                }
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError errorMessage) {
                // Also clears mShowing, because a render failure ends the show just as a close
                // does.
                mShowing = false;
                if (errorMessage != null) {
                    errorMessage.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(errorMessage);
                }
                // Unlike onShow, tracking info is recomputed here every time, and post-failure
                // handling runs only when it is non-null.
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "fail", errorMessage != null ? errorMessage.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(errorMessage);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }
        };
        // The identity hash lets later log lines be matched to this exact listener instance.
        LogUtil.iP_debug(mPlacementId, () -> buildShowListenerMessage(showAdListener));
        boolean isShow = false;
        if (mAdLoadManager != null) {
            // A manager that refuses the show yields a 313 render error; a missing manager yields
            // 316. Both are sent synchronously, only when a listener is set, and both end with an
            // impression fail log.
            isShow = mAdLoadManager.show(activity, viewGroup, showAdListener);
            if (isShow) {
                mShowing = true;
            } else if (mListener != null) {
                AdError adError = AdErrorFactory.create("313");
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        } else if (mListener != null) {
            AdError adError = AdErrorFactory.create("316");
            if (adError != null) {
                adError.setRenderError(true);
            }
            mListener.onFail(adError);
        }
        if (!isShow) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return isShow;
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", this::buildCloseMessage);
        // The base close runs first; the manager's close is skipped, with an error logged, when no
        // manager exists.
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", BSplash::buildMissingManagerMessage);
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * 设置监听,必须实现该接口,并在{@link #load(Context)}前调用，否则会丢失广告事件回调
     */
    public void setListener(BSplashListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> buildSetListenerMessage(listener));
        // Callbacks already posted read this field when they run, so a listener set after load
        // still receives them.
        mListener = listener;
    }

    private String buildSetListenerMessage(BSplashListener listener) {
        return "setListener " + (listener != null ? listener.toString() : "") + ","
                + this;
    }

    private static String buildShowListenerMessage(SplashShowListener showListener) {
        return "BSplash show SplashAdEventListener " + System.identityHashCode(showListener);
    }

    private String buildCloseMessage() {
        return "close " + this;
    }

    private static String buildMissingManagerMessage() {
        return "close mAdLoadManager is null";
    }

    /**
     * Logged when load aborts; prints each input that load checks.
     */
    private String buildContextMessage() {
        return "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:"
                + mParam + ",mListener:" + mListener + "," + this;
    }

    private String buildLoadAdMessage() {
        return "BSplash loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference;
    }
}
