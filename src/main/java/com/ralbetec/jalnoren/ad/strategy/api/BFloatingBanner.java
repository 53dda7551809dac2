/*
 * Drives one floating-banner placement: load(Context) stores the context and asks a
 * FloatingBannerLoadManager for an ad, and show(Activity) gives that manager a fresh show
 * callback. Load results are posted to the UI thread before they reach the single
 * BFloatingBannerListener, while show callbacks call it directly and also drive tracking logs,
 * event reports and material hooks. The listener and the inherited context, placement and param
 * fields must all be set before load, or the request ends at once with error "401". When
 * preload-next is enabled, a close triggers a new load, so one instance can cycle through load,
 * show, close and reload.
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
import com.ralbetec.jalnoren.ad.strategy.format.floatingbanner.FloatingBannerLoadManager;
import com.ralbetec.jalnoren.ad.strategy.format.floatingbanner.FloatingBannerShowCallback;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.util.List;

public class BFloatingBanner extends BBaseAd<FloatingBannerLoadManager, AdParam.FloatingBanner> implements IBaseAd {

    /**
     * Every direct call on this listener is null-checked, so leaving it unset silences events
     * rather than throwing.
     */
    private BFloatingBannerListener mListener;

    /**
     * Replaces any earlier listener; the log message is passed as a lambda rather than as a built
     * string.
     */
    public void setListener(BFloatingBannerListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> describeListener(listener));
        mListener = listener;
    }


    /**
     * The context is stored first because the private load reads it back through
     * mContextSoftReference and fails if its referent is gone.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    /**
     * The base close always runs first; when no manager was obtained, only an error is logged
     * after it.
     */
    @Override
    public void close(final Context activity) {
        LogUtil.iP(mPlacementId, "SDK", this::describeClose);
        super.close(activity);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", BFloatingBanner::describeMissingManager);
            return;
        }
        mAdLoadManager.close(activity);
    }

    /**
     * Passes the result of showInMainThread back through swichToMainThread; inside
     * showInMainThread, true comes only from a show the manager accepted.
     */
    public boolean show(final Activity activity) {
        return swichToMainThread(() -> showFromActivity(activity));
    }

    private String describeListener(final BFloatingBannerListener listener) {
        // An absent listener is rendered as an empty string, so the log reads "setListener ,"
        // followed by this instance.
        return "setListener " + ((listener != null ? listener.toString() : "")) + "," + this;
    }

    private boolean showFromActivity(final Activity activity) {
        return showInMainThread(activity);
    }

    /**
     * BBaseAd hook that picks the manager type; the context, placement id and needAdSource go
     * straight to FloatingBannerLoadManager.getInstance.
     */
    @Override
    protected FloatingBannerLoadManager getAdLoadManager(final Context context, final String placementId, final String needAdSource) {
        return FloatingBannerLoadManager.getInstance(context, placementId, needAdSource);
    }

    /**
     * Used by the public load with preLoadNext false and by the delayed reload after close with
     * true; the flag is copied into the BAdInfo given to onLoad, so the listener can tell a first
     * load from a preload.
     */
    private void load(final boolean preLoadNext) {
        AdLogTracker.logLoadEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preLoadNext, this);
        // Any missing prerequisite, including an unset listener, stops the request before the
        // manager is touched; the posted runnable reads mListener only when it runs, so with no
        // listener only the error log remains.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(this::describeContext);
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
        // Built once per request, so it captures this call's preLoadNext.
        AdLoadCallback adLoadCallback = new AdLoadCallback() {
            @Override
            public void onFail(final AdError error) {
                // The manager learns of the failure synchronously on the calling thread, before
                // the listener call, which is posted.
                if (mAdLoadManager != null) {
                    mAdLoadManager.handleLoadFail(error);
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

            @Override
            public void onLoad(AdParam.Base param, final AdPlacement.AdUnit adUnit, final List<AdNativeBean> adNativeBeanList) {
                // The BAdInfo is built inside the posted runnable and only if a listener exists
                // then; it is made from adUnit alone.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            BAdInfo unifyAd = new BAdInfo(adUnit);
                            unifyAd.setPreLoad(preLoadNext);
                            mListener.onLoad(unifyAd);
                        }
                    }
                });
            }

            // Auto-refresh loads raise no listener event here.
            @Override
            public void onAutoRefreshLoad() {
            }

        };
        // The context referent was checked above, but with no manager the request is dropped with
        // a log line and the listener hears nothing.
        if (mAdLoadManager != null) {
            mAdLoadManager.load(mContextSoftReference.get(), mAdPlacement, mParam, adLoadCallback, preLoadNext);
        } else {
            LogUtil.e(() -> describeLoadAd());
        }
    }

    private String describeClose() {
        return "close " + this;
    }

    private static String describeMissingManager() {
        return "close mAdLoadManager is null";
    }

    /**
     * Logs impression start, checks the show limit, builds a callback and asks the manager to
     * show; each path that returns false logs impression fail once.
     */
    private boolean showInMainThread(final Activity activity) {
        AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // When the limit check returns false, no callback is built and the manager is never asked.
        if (!checkMeetShowLimit(activity, mListener)) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        boolean result = false;
        // A new callback is made for each show, so its tracking info and material bean belong to
        // that one impression.
        FloatingBannerShowCallback showCallback = new FloatingBannerShowCallback() {
            MaterialInfoBean mMaterialInfoBean;
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onShow(BAdInfo unifyAd) {
                if (mListener != null) {
                    mListener.onShow(unifyAd);
                }
                // Tracking info is resolved once per show and reused by the later close and click
                // events.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(unifyAd);
                }
                final AdPlacement.AdUnit adUnit = unifyAd == null ? null : unifyAd.getAdUnit();
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "success", "");
                // handleAfterShow runs through the base class's runShowWhenHasNotCallback rather
                // than directly; setShowHasCallback(false) is set just before each show below.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, unifyAd);
                    }
                });
                // A null from the factory skips both onShown here and onClicked later.
                mMaterialInfoBean = MaterialInfoFactory.create(unifyAd);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.onShown();
                }
            }

            @Override
            public void onRenderFail(BAdInfo unifyAd, final AdError error) {
                // The showing flag is cleared, and the error is marked as a render error before
                // the listener sees it.
                mShowing = false;
                if (error != null) {
                    error.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(error);
                }
                mAdTrackingInfo = getAdTrackInfo(unifyAd);
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "fail", error != null ? error.toString() : "");
                // handleAfterShowFail needs tracking info, so without it only the failure log is
                // written.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, unifyAd);
                }
            }

            @Override
            public void onClose(BAdInfo unifyAd) {
                // The flag is cleared before the listener runs, so listener code already sees the
                // ad as not showing.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(unifyAd);
                }
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "close", "success", "");
                // Event codes 14 and 106 are reported only for a manual close, through the
                // reporter built from the SDK-wide context.
                if (unifyAd.isManualClose()) {
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(14, mAdTrackingInfo);
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(106, mAdTrackingInfo);
                }
                // Preload the next ad shortly after this one closes
                if (mParam != null && mParam.isPreLoadNext()) {
                    // After the 500 delay, load(true) reuses this instance's context, placement,
                    // param and listener; a context collected in the meantime turns the reload
                    // into a "401" failure.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }

            @Override
            public void onClick(BAdInfo unifyAd) {
                // Order: listener, log, click tracker, event code 6, then the material hook.
                if (mListener != null) {
                    mListener.onClick(unifyAd);
                }
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "click", "success", "");
                AdClickTracker.trackClick(mAdTrackingInfo, unifyAd);
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(6, mAdTrackingInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.onClicked();
                }
            }

        };
        // setShowHasCallback(false) is reset before every show attempt that reaches the manager.
        if (mAdLoadManager != null) {
            setShowHasCallback(false);
            result = mAdLoadManager.show(activity, showCallback);
            // A refused show is reported as "313" and a missing manager as "316", each marked as a
            // render error when the factory returns one.
            if (result) {
                mShowing = true;
            } else if (mListener != null) {
                AdError error = AdErrorFactory.create("313");
                if (error != null) {
                    error.setRenderError(true);
                }
                mListener.onFail(error);
            }
        } else if (mListener != null) {
            AdError error = AdErrorFactory.create("316");
            if (error != null) {
                error.setRenderError(true);
            }
            mListener.onFail(error);
        }
        // Covers both the refused and the missing-manager case, so either one logs impression fail
        // here exactly once.
        if (!result) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return result;
    }

    /**
     * Prints each load prerequisite so the log shows which one caused a "401" failure.
     */
    private String describeContext() {
        return "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + this;
    }

    /**
     * Logged when the load prerequisites passed but no manager exists.
     */
    private String describeLoadAd() {
        return "BRewardVideo loadAd" +
                " mAdLoadManager:" + mAdLoadManager +
                ",mContextSoftReference:" + mContextSoftReference;
    }
}
