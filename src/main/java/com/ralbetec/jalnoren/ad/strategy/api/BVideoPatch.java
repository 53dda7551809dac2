/*
 * Loads and shows video patch ads for one placement through a VideoPatchLoadManager, forwarding
 * results to the app's BVideoPatchListener. load checks the stored context, placement, param and
 * listener, then gives the manager a per-request AdLoadCallback whose outcomes reach the listener
 * on the UI thread; there is no timeout countdown, and auto-refresh notifications are ignored.
 * show records the target ViewGroup on the param as its container before the manager shows the ad,
 * and a per-call VideoPatchShowListener relays show, click, skip, close and render-fail events
 * with tracking and reporting. setListener must be called before load(Context) for events to
 * arrive.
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
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.format.videopatch.VideoPatchShowListener;
import com.ralbetec.jalnoren.ad.strategy.format.videopatch.VideoPatchLoadManager;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.util.List;

/**
 * <p>Description:插片API</p>
 */
public class BVideoPatch extends BBaseAd<VideoPatchLoadManager, AdParam.VideoPatch> implements IBaseAd {

    /**
     * Read when each relayed event fires; a null value drops that event silently.
     */
    private BVideoPatchListener mListener;//广告加载及展示监听

    @Override
    protected VideoPatchLoadManager getAdLoadManager(Context context, String adPlacement, String provider) {
        // Supplies the manager that load, show and close use through mAdLoadManager.
        return VideoPatchLoadManager.getInstance(context, adPlacement, provider);
    }

    /**
     * Saves the context for this and any later preload reload, then issues a request whose BAdInfo
     * is marked as not preloaded.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    /**
     * isPreLoad is true only for the reload posted from onClose; the callback captures it and
     * stamps it on the BAdInfo it delivers.
     */
    private void load(boolean isPreLoad) {
        AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isPreLoad, this);
        // Missing context, placement, param or listener stops the request before the manager is
        // called; the posted 401 error reaches the app only if a listener exists when it runs.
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
        // Built fresh per request so it closes over this call's isPreLoad.
        AdLoadCallback adLoadCallback = new AdLoadCallback() {

            @Override
            public void onFail(AdError errorMessage) {
                // The manager is updated synchronously, and the listener's failure is then queued
                // for the UI thread.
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
                            // Only the chosen ad unit is wrapped for the listener; param and
                            // adInfoList are not forwarded.
                            BAdInfo bAdInfo = new BAdInfo(adUnit);
                            bAdInfo.setPreLoad(isPreLoad);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onAutoRefreshLoad() {
            }
        };
        if (mAdLoadManager != null) {
            // Clears the show-callback state before each request; onShow's
            // runShowWhenHasNotCallback depends on it.
            setShowHasCallback(false);
            mAdLoadManager.load(mContextSoftReference.get(), mAdPlacement, mParam, adLoadCallback, isPreLoad);
        } else {
            // A missing manager produces only this log; the listener is not told the load failed.
            LogUtil.e(this::buildLoadAdMessage);
        }
    }

    public boolean show(final Activity activity, final ViewGroup viewGroup) {
        // Runs the show through the base class's swichToMainThread and returns its outcome.
        return swichToMainThread(() -> showOnActivity(activity, viewGroup));
    }

    private boolean showOnActivity(Activity activity, ViewGroup viewGroup) {
        return showInMainThread(activity, viewGroup);
    }

    private boolean showInMainThread(final Activity activity, final ViewGroup viewGroup) {
        AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // On a failed limit check the method logs impression fail and returns false without
        // sending an error itself.
        if (!checkMeetShowLimit(activity, viewGroup, mListener)) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        // The container is stored on the param before the manager's show, so the manager can read
        // it from mParam during the show.
        mParam.setContainer(viewGroup);
        // Each show call gets its own listener; its fields keep this ad's tracking and material
        // info for later events.
        VideoPatchShowListener showAdListener = new VideoPatchShowListener() {
            private AdTrackInfo mAdTrackingInfo = null;
            private MaterialInfoBean mMaterialInfoBean;

            @Override
            public void onShow(final BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }
                // Unlike the splash flow, tracking info is recomputed on every onShow.
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                final AdPlacement.AdUnit adUnit = adInfo == null ? null : adInfo.getAdUnit();
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "success", "");
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo);
                    }
                });
                // A new material info object is made per onShow; clicks notify the latest one.
                mMaterialInfoBean = MaterialInfoFactory.create(adInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.onAdShow();
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }
                // Click tracking and reporting use the info captured by the last onShow or
                // onRenderFail.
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
                // Skips are reported twice, as events 14 and 106, with the same tracking info.
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(14, mAdTrackingInfo);
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(106, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                // Clears the showing state set when the manager accepted the show.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "close", "success", "");
                // If the param asks to preload the next ad, a request is posted 500 ms after close
                // using the stored context and param, and its BAdInfo is marked preloaded.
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
                // A render failure also ends the showing state, and the error is flagged as a
                // render error before the listener sees it.
                mShowing = false;
                if (errorMessage != null) {
                    errorMessage.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(errorMessage);
                }
                // Post-failure handling needs tracking info, so it is skipped when getAdTrackInfo
                // returns null.
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "fail", errorMessage != null ? errorMessage.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(errorMessage);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }
        };
        boolean isShow = false;
        if (mAdLoadManager != null) {
            // A refused show sends a 313 render error and a missing manager sends 316, each only
            // when a listener is set; any false result then logs impression fail.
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
        // The base close runs before the manager's; with no manager, only an error is logged.
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", BVideoPatch::buildMissingManagerMessage);
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * 设置监听,必须实现该接口,并在{@link #load(Context)}前调用，否则会丢失广告事件回调
     */
    public void setListener(BVideoPatchListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> buildSetListenerMessage(listener));
        // Posted callbacks read this field when they run, so the newest listener receives them.
        mListener = listener;
    }

    private String buildSetListenerMessage(BVideoPatchListener listener) {
        return "setListener " + (listener != null ? listener.toString() : "") + ","
                + this;
    }

    private String buildCloseMessage() {
        return "close " + this;
    }

    private static String buildMissingManagerMessage() {
        return "close mAdLoadManager is null";
    }

    /**
     * Describes every input checked by load, for the error logged when it aborts.
     */
    private String buildContextMessage() {
        return "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:"
                + mParam + ",mListener:" + mListener + "," + this;
    }

    private String buildLoadAdMessage() {
        return "BVideoPatch loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference;
    }
}
