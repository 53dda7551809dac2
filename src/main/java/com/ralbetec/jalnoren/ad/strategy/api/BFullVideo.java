/*
 * Drives one full-screen video placement: load(Context) stores the context and requests an ad from
 * a FullVideoLoadManager, and show(Activity) hands the manager a per-show callback. Load outcomes
 * are posted to the UI thread before they reach the BFullVideoListener, while show-time events
 * (cache, skip, show, render failure, close, click) call it directly and also feed tracking logs,
 * event reports and material hooks. The listener and the inherited context, placement and param
 * fields must be in place before load, or it fails with "401". With preload-next enabled, each
 * close schedules another load on the same instance.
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
import com.ralbetec.jalnoren.ad.strategy.format.fullvideo.FullVideoLoadManager;
import com.ralbetec.jalnoren.ad.strategy.format.fullvideo.FullVideoShowCallback;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.util.List;

/**
 * This class overrides no close method; mShowing is cleared here only by the render-fail and close
 * callbacks.
 */
public class BFullVideo extends BBaseAd<FullVideoLoadManager, AdParam.FullVideo> implements IBaseAd {

    /**
     * Every direct call on it is null-checked, so an unset listener means events are dropped
     * rather than an exception.
     */
    private BFullVideoListener mListener;

    /**
     * The log message is supplied as a lambda; the new listener replaces any earlier one.
     */
    public void setListener(BFullVideoListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> describeListener(listener));
        mListener = listener;
    }


    /**
     * Sets the context before the private load, which reads it back from mContextSoftReference and
     * rejects a collected referent.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    /**
     * Returns what swichToMainThread yields for showInMainThread, where true means the manager
     * accepted the show.
     */
    public boolean show(final Activity activity) {
        return swichToMainThread(() -> showFromActivity(activity));
    }

    /**
     * A null listener prints as an empty string, giving "setListener ," followed by this instance.
     */
    private String describeListener(final BFullVideoListener listener) {
        return "setListener " + ((listener != null ? listener.toString() : "")) + "," + this;
    }

    private boolean showFromActivity(final Activity activity) {
        return showInMainThread(activity);
    }

    /**
     * BBaseAd hook that picks FullVideoLoadManager and passes the context, placement id and
     * needAdSource to its getInstance.
     */
    @Override
    protected FullVideoLoadManager getAdLoadManager(final Context context, final String placementId, final String needAdSource) {
        return FullVideoLoadManager.getInstance(context, placementId, needAdSource);
    }

    /**
     * preLoadNext is false from the public load and true from the post-close reload; it ends up in
     * BAdInfo.setPreLoad, so a preload reaches the listener as an ad marked preloaded.
     */
    private void load(final boolean preLoadNext) {
        AdLogTracker.logLoadEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preLoadNext, this);
        // A missing listener counts as a failed prerequisite; the posted "401" runnable checks
        // mListener when it runs, so with none set only the log is left.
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
        // One callback per request, capturing this call's preLoadNext.
        AdLoadCallback adLoadCallback = new AdLoadCallback() {
            @Override
            public void onFail(final AdError error) {
                // handleLoadFail runs on the calling thread before the listener call, which is
                // posted to the UI thread.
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
            public void onLoad(final AdParam.Base param, final AdPlacement.AdUnit adUnit, final List<AdNativeBean> nativeBeanList) {
                // The BAdInfo is made from adUnit inside the posted runnable, only when a listener
                // is present at that time.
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

            @Override
            public void onAutoRefreshLoad() {
            }

        };
        // setShowHasCallback(false) is called here at load time, but only when a manager exists;
        // without one, the request ends with a log and no listener event.
        if (mAdLoadManager != null && mContextSoftReference != null) {
            setShowHasCallback(false);
            mAdLoadManager.load(mContextSoftReference.get(), mAdPlacement, mParam, adLoadCallback, preLoadNext);
        } else {
            LogUtil.e(() -> describeLoadAd());
        }
    }

    /**
     * Order: impression-start log, limit check, callback creation, manager show; a false return
     * logs impression fail once, either after the limit check or at the end.
     */
    private boolean showInMainThread(final Activity activity) {
        AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // If the limit check fails, the manager is never asked and no callback exists.
        if (!checkMeetShowLimit(activity, mListener)) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        boolean result = false;
        // A fresh callback per show keeps tracking info and the material bean tied to one
        // impression.
        FullVideoShowCallback showCallback = new FullVideoShowCallback() {
            MaterialInfoBean mMaterialInfoBean;
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onVideoCached(BAdInfo unifyAd) {
                if (mListener != null) {
                    mListener.onVideoComplete(unifyAd);
                }
            }

            @Override
            public void onSkip(BAdInfo unifyAd) {
                if (mListener != null) {
                    mListener.onSkip(unifyAd);
                }
            }

            @Override
            public void onShow(BAdInfo unifyAd) {
                if (mListener != null) {
                    mListener.onShow(unifyAd);
                }
                // Resolved on the first onShow only, then reused by close and click for the same
                // impression.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(unifyAd);
                }
                final AdPlacement.AdUnit adUnit = unifyAd == null ? null : unifyAd.getAdUnit();
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "success", "");
                // handleAfterShow is routed through runShowWhenHasNotCallback from the base class
                // rather than called directly.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, unifyAd);
                    }
                });
                // When the factory returns null, neither onShown nor the later onClicked runs.
                mMaterialInfoBean = MaterialInfoFactory.create(unifyAd);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.onShown();
                }
            }

            @Override
            public void onRenderFail(BAdInfo unifyAd, final AdError error) {
                // The error is marked as a render error before the listener receives it.
                mShowing = false;
                if (error != null) {
                    error.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(error);
                }
                // Unlike onShow, this always fetches tracking info again; handleAfterShowFail runs
                // only if that info is non-null.
                mAdTrackingInfo = getAdTrackInfo(unifyAd);
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "fail", error != null ? error.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, unifyAd);
                }
            }

            @Override
            public void onClose(BAdInfo unifyAd) {
                // The flag is cleared before the listener call, so the listener already sees the
                // ad as not showing.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(unifyAd);
                }
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "close", "success", "");
                // Event codes 14 and 106 go out only when the close was manual.
                if (unifyAd.isManualClose()) {
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(14, mAdTrackingInfo);
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(106, mAdTrackingInfo);
                }
                // Preload the next ad shortly after this one closes
                if (mParam != null && mParam.isPreLoadNext()) {
                    // Runs load(true) on the UI thread after 500 with this instance's current
                    // state; if the context was collected by then, the reload fails with "401".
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
                // Order: listener, log, click tracker, event code 6, material hook.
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

        // No setShowHasCallback call here; it happens in load instead.
        if (mAdLoadManager != null) {
            result = mAdLoadManager.show(activity, showCallback);
            // Only an accepted show sets mShowing; a refused show yields "313" and a missing
            // manager "316", each marked as a render error when created.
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
        // A single impression-fail log covers both failure branches above.
        if (!result) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return result;
    }

    /**
     * Lists every load prerequisite, so a "401" log shows which one was missing.
     */
    private String describeContext() {
        return "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + this;
    }

    /**
     * Logged when the prerequisites passed but the manager or the context reference is null.
     */
    private String describeLoadAd() {
        return "BFullVideo loadAd" +
                " mAdLoadManager:" + mAdLoadManager +
                ",mContextSoftReference:" + mContextSoftReference;
    }
}
