/*
 * Loads and shows one interstitial ad for a placement through an InterstitialAdManager and relays
 * every result to a BInterstitialListener. A caller sets the listener, then calls load(Context);
 * load checks that context, placement, params and listener are all present, then hands the manager
 * an AdLoadCallback whose results are posted to the UI thread. Each show builds a fresh
 * InterstitialEventListener that forwards show, render failure, click and close to the listener
 * and records tracking and reporting events. The inherited mShowing flag is set when the manager
 * accepts a show and cleared on render failure or close, and a close can queue a preload of the
 * next ad.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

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
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.manager.interstitial.InterstitialAdManager;
import com.ralbetec.jalnoren.ad.strategy.manager.interstitial.InterstitialEventListener;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.util.List;

/**
 * Desc 插屏
 */
public class BInterstitial extends BBaseAd<InterstitialAdManager, AdParam.Interstitial> implements IBaseAd {

    /**
     * Receives every load, show, click, close and failure callback; without it load fails its
     * precondition check, and the posted onFail then finds no listener, so the request ends
     * silently apart from the log.
     */
    private BInterstitialListener mListener;

    @Override
    protected InterstitialAdManager getAdLoadManager(Context context, String adPlacement, String classTag) {
        // Supplies the manager for this ad type; the arguments pass straight through to
        // InterstitialAdManager.create.
        return InterstitialAdManager.create(context, adPlacement, classTag);
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        // Base cleanup runs first, so it still happens when there is no manager to close.
        super.close(context);

        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }

        mAdLoadManager.close(context);
    }

    /**
     * 传入 Context 加载广告
     *
     * @param context Context
     */
    public void load(Context context) {
        // The context must be stored before load(false), which reads it back from
        // mContextSoftReference and fails with 401 if it is absent or has been cleared.
        setContext(context);
        load(false);
    }

    /**
     * 设置显示，加载，错误等回调
     *
     * @param listener 监听
     */
    public void setListener(BInterstitialListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + this);
        // Only the reference is replaced; callbacks already posted read mListener when they run,
        // so they reach whichever listener is set at that moment.
        this.mListener = listener;
    }

    /**
     * 展示广告
     *
     * @param activity Activity
     * @return 是否成功
     */
    public boolean show(Activity activity) {
        // Returns the boolean produced through swichToMainThread, with tryShow doing the actual
        // work.
        return swichToMainThread(() -> tryShow(activity));
    }

    /**
     * 显示插屏
     *
     * @param activity Activity
     * @return 是否成功
     */
    private boolean tryShow(Activity activity) {
        return showInMainThread(activity);
    }

    /**
     * 执行加载
     *
     * @param preload 是否为预加载
     */
    private void load(final boolean preload) {
        // The request start is tracked before validation, so rejected requests are logged as
        // started too.
        AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start",
                preload, this);

        // All five values are required; unlike BNative, a show in progress does not block a new
        // load here.
        if (mContextSoftReference == null || mContextSoftReference.get() == null ||
                mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement
                    + ",param:" + mParam + ",mListener:" + mListener  + "," + BInterstitial.this);
            // The 401 failure is posted to the UI thread like successful results; with no listener
            // set, nothing is reported.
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

        // Built per request so its callbacks capture this request's preload flag.
        final AdLoadCallback adLoadCallback = new AdLoadCallback() {
            @Override
            public void onLoad(AdParam.Base parentParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeCustomList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // Only the ad unit is passed on; the native bean list is dropped for
                            // interstitials, and the preload flag lets the listener tell automatic
                            // reloads after a close from caller requests.
                            BAdInfo adInfo = new BAdInfo(adUnit);
                            adInfo.setPreLoad(preload);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(AdError error) {
                if (mAdLoadManager != null) {
                    // The manager hears about the failure at once on the calling thread, before
                    // the listener's onFail runs later on the UI thread.
                    mAdLoadManager.onLoadFail(error);
                }

                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(error);
                        }
                    }
                });
            }

            // Auto-refresh loads are ignored for interstitials.
            @Override
            public void onAutoRefreshLoad() {
            }
        };

        // Reached only after the first check passed, so this catches a missing manager; the
        // request then ends with a log and no listener callback.
        if (mAdLoadManager == null || mContextSoftReference == null) {
            LogUtil.e(() -> "BInterstitial loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
            return;
        }

        LogUtil.iP_debug(mPlacementId, () -> "BInterstitial loadAd mAdLoadManager:" + System.identityHashCode(mAdLoadManager));
        // Cleared before each request; onShow routes handleAfterShow through
        // runShowWhenHasNotCallback instead of calling it directly.
        this.setShowHasCallback(false);
        mAdLoadManager.load(mContextSoftReference.get(), mAdPlacement, mParam, adLoadCallback, preload);
    }

    private boolean showInMainThread(final Activity activity) {
        AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start",
                this);

        // When the limit check fails the method returns before the final tracking below, so the
        // impression fail is recorded once.
        if (!checkMeetShowLimit(activity, mListener)) {
            AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail",
                    this);
            return false;
        }

        boolean isShowSuccess = false;
        // A new listener per show attempt, so its tracking info and material info belong to this
        // one impression.
        InterstitialEventListener adEventListener = new InterstitialEventListener() {
            AdTrackInfo mAdTrackingInfo = null;
            MaterialInfoBean mMaterialInfoBean;

            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }

                // Tracking info is resolved on the first onShow only; a later onRenderFail
                // overwrites it, and click and close reuse whatever is stored, which is null if
                // neither has run.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }

                AdPlacement.AdUnit adUnit = adInfo != null ? adInfo.getAdUnit() : null;

                AdLogTracker.track(mAdTrackingInfo, "impression", "success", "");

                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo);
                    }
                });

                // Material tracking runs after the listener and log tracking, and only when the
                // factory returns a bean for this ad.
                mMaterialInfoBean = MaterialInfoFactory.create(adInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.trackShow();
                }
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError error) {
                // Clears the showing state that was set when the manager accepted the show.
                mShowing = false;

                if (error != null) {
                    // Marked as a render error before the listener sees it, the same flag set on
                    // the 313 and 316 errors below.
                    error.setRenderError(true);
                }

                if (mListener != null) {
                    mListener.onFail(error);
                }

                this.mAdTrackingInfo = BInterstitial.this.getAdTrackInfo(adInfo);
                AdLogTracker.track(mAdTrackingInfo, "impression", "fail",
                        error != null ? error.toString() : "");

                // handleAfterShowFail runs only when tracking info could be resolved for this ad.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }

                AdLogTracker.track(mAdTrackingInfo, "click", "success", "");

                // 同步到新日志中
                AdClickTracker.track(mAdTrackingInfo, adInfo);
                // Event 6 goes to the reporter built from the SDK's global context, not from the
                // showing activity.
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(6, mAdTrackingInfo);

                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.trackClick();
                }
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                mShowing = false;

                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                AdLogTracker.track(mAdTrackingInfo, "close", "success", "");
                // Events 14 and 106 are reported only for a close flagged as manual on the ad
                // info.
                if (adInfo.isManualClose()) {
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(14, mAdTrackingInfo);
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(106, mAdTrackingInfo);
                }

                //加载下一个广告
                if (mParam != null && mParam.isPreLoadNext()) {
                    // The next load runs as a preload on the UI thread after a delay argument of
                    // 500, reusing the stored context, placement and params.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }
        };

        if (mAdLoadManager != null) {
            LogUtil.iP_debug(mPlacementId, () -> "BInterstitial show adEventListener:" + System.identityHashCode(adEventListener) + " mAdLoadManager:" + System.identityHashCode(mAdLoadManager));
            // The manager's return value decides success, and mShowing is set only after it
            // returns true.
            isShowSuccess = mAdLoadManager.show(activity, adEventListener);
            if (isShowSuccess) {
                mShowing = true;
            } else {
                if (mListener != null) {
                    // 313 means a manager exists but refused the show, while 316 below means there
                    // is no manager; both are flagged as render errors before reaching the
                    // listener.
                    AdError error = AdErrorFactory.create("313");
                    if (error != null) {
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            }
        } else {
            if (mListener != null) {
                AdError error = AdErrorFactory.create("316");
                if (error != null) {
                    error.setRenderError(true);
                }
                mListener.onFail(error);
            }
        }

        // Both refusal paths end here, so each records a single impression fail.
        if (!isShowSuccess) {
            AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail",
                    this);
        }

        return isShowSuccess;
    }
}
