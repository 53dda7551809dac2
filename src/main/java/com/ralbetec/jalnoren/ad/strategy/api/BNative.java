/*
 * Loads native ads for a placement through a NativeAdManager and shows a chosen AdNativeBean
 * inside a caller-supplied container, relaying results to a BNativeListener. Loaded beans are
 * copied into a new list and posted to the UI thread inside a BAdInfo. Each show builds a
 * NativeEventListener that forwards show, render failure, click and close and records tracking and
 * reporting; the tracking info it resolves is kept on the instance so close(Context, boolean) can
 * report a manual close. mShowing blocks new loads while an ad is on screen, and a close may queue
 * a preload.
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
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.manager.nativead.NativeAdManager;
import com.ralbetec.jalnoren.ad.strategy.manager.nativead.NativeEventListener;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 独立原生广告
 */
public class BNative extends BBaseAd<NativeAdManager, AdParam.Native> implements IBaseAd {

    /**
     * Must be set before load, which rejects a request without it and then has no listener to
     * tell.
     */
    private BNativeListener mListener;
    /**
     * Shared by every show on this instance: onShow and onRenderFail overwrite it, while click,
     * close and close(Context, boolean) read the latest value, which is null before the first
     * show.
     */
    private AdTrackInfo mAdTrackingInfo = null;

    @Override
    protected NativeAdManager getAdLoadManager(Context context, String adPlacement, String classTag) {
        // Supplies the manager for this ad type; the arguments pass straight through to
        // NativeAdManager.create.
        return NativeAdManager.create(context, adPlacement, classTag);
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
     * Closes only the given bean through the manager, after the same base cleanup as the
     * one-argument close.
     */
    public void close(Context context, AdNativeBean adNativeBean) {

        LogUtil.iP(mPlacementId, "SDK", () -> "close adNativeBean " + this);
        super.close(context);

        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close adNativeBean mAdLoadManager is null");
            return;
        }

        mAdLoadManager.close(context, adNativeBean);
    }

    public void close(Context context, boolean isManualClose) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this + ",isManualClose:" + isManualClose);
        // A manual close reports events 14 and 106 with the tracking info from the latest show
        // before the regular close runs; a non-manual close only closes.
        if (isManualClose) {
            AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(14, mAdTrackingInfo);
            AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(106, mAdTrackingInfo);
        }

        // Delegates to close(Context), which runs base cleanup and then the manager's close.
        close(context);
    }

    public AdParam.Native getParam() {
        // Returns the stored params object itself, not a copy.
        return this.mParam;
    }

    public BNativeListener getListener() {
        return mListener;
    }

    /**
     * The context must be stored before load(false), which reads it back from
     * mContextSoftReference and fails with 401 if it is absent or has been cleared.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    public void setListener(BNativeListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + this);
        // Only the reference is replaced; callbacks already posted read mListener when they run,
        // so they reach whichever listener is set at that moment.
        this.mListener = listener;
    }

    /**
     * 展示广告
     */
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // Returns the boolean produced through swichToMainThread, with tryShow doing the actual
        // work.
        return swichToMainThread(() -> tryShow(activity, container, adNativeBean));
    }

    private boolean tryShow(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        return showInMainThread(activity, container, adNativeBean);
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

        // Besides the five required values, an ad still on screen rejects the request with 401.
        if (mContextSoftReference == null || mContextSoftReference.get() == null
                || mAdPlacement == null || mParam == null || mListener == null || mShowing) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement
                    + ",param:" + mParam + ",mListener:" + mListener + ", mShowing:" + mShowing + ", " + BNative.this);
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

        final AdLoadCallback adLoadCallback = new AdLoadCallback() {
            @Override
            public void onLoad(AdParam.Base parentParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeCustomList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // Copying into a new list means a null list from the manager reaches
                            // the listener as an empty one, and the listener's list is separate
                            // from the manager's.
                            List<AdNativeBean> adNativeBeans = new ArrayList<>();
                            if (adNativeCustomList != null) {
                                adNativeBeans.addAll(adNativeCustomList);
                            }

                            BAdInfo adInfo = new BAdInfo(adUnit, adNativeBeans);
                            // The preload flag lets the listener tell automatic reloads after a
                            // close from caller requests.
                            adInfo.setPreLoad(preload);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(AdError error) {
                // The manager hears about the failure at once on the calling thread, before the
                // listener's onFail runs later on the UI thread.
                if (mAdLoadManager != null) {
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

            // Auto-refresh loads are ignored here.
            @Override
            public void onAutoRefreshLoad() {
            }
        };

        // Unlike BInterstitial, the show-callback flag is not reset before loading, and a missing
        // manager ends the request with only a log and no listener callback.
        if (mAdLoadManager != null) {

            mAdLoadManager.load(mContextSoftReference.get(), mAdPlacement, mParam, adLoadCallback, preload);
        } else {
            LogUtil.e(() -> "BNative loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    private boolean showInMainThread(final Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start",
                this);

        // The limit check also receives the container and bean; when it fails the method returns
        // before the final tracking below, so the impression fail is recorded once.
        if (!checkMeetShowLimit(activity, container, adNativeBean, mListener)) {
            AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail",
                    this);
            return false;
        }

        // A new listener per show, so material info belongs to this impression while tracking info
        // goes to the shared field.
        NativeEventListener eventListener = new NativeEventListener() {
            MaterialInfoBean mMaterialInfoBean;

            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }

                // Every onShow re-resolves the tracking info, and handleAfterShow is called
                // directly rather than through runShowWhenHasNotCallback as in BInterstitial.
                mAdTrackingInfo = getAdTrackInfo(adInfo);

                AdPlacement.AdUnit adUnit = adInfo != null ? adInfo.getAdUnit() : null;

                AdLogTracker.track(mAdTrackingInfo, "impression", "success", "");
                handleAfterShow(mAdTrackingInfo, adUnit, adInfo);

                mMaterialInfoBean = MaterialInfoFactory.create(adInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.trackShow();
                }
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError error) {
                // Clears the showing state so load stops rejecting new requests for this instance.
                mShowing = false;

                if (error != null) {
                    error.setRenderError(true);
                }

                if (mListener != null) {
                    mListener.onFail(error);
                }

                // Overwrites the shared tracking info, so a later manual close reports against
                // this failed ad.
                mAdTrackingInfo = getAdTrackInfo(adInfo);

                AdLogTracker.track(mAdTrackingInfo, "impression", "fail",
                        error != null ? error.toString() : "");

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

                // 同步到新的事件上报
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
                // Cleared before anything else, so the preload posted below is not turned away by
                // load's mShowing check.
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

        /*****
         * 显示逻辑
         */
        boolean isShowSuccess = false;
        if (mAdLoadManager != null) {
            // The manager renders the given bean into the container; its return value decides
            // success, and mShowing is set only after it returns true.
            isShowSuccess = mAdLoadManager.show(activity, eventListener, container, adNativeBean);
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
