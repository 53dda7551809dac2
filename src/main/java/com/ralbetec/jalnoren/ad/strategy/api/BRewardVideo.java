/*
 * Wraps a reward video placement: load checks that context, placement, param and listener are all
 * present, then hands a callback to a RewardVideoLoader. That callback forwards load results and
 * errors to the BRewardVideoListener on the UI thread. show runs showInMainThread through
 * swichToMainThread; it checks the show limit and gives the loader a RewardVideoShowListener. That
 * listener relays show, click, reward, close, skip and failure events to the app listener while
 * logging tracking events and reports. Closing with preload-next enabled schedules load(true) 500
 * ms later, so load and show reuse state held in the base class between calls.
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
import com.ralbetec.jalnoren.ad.strategy.manager.reward.RewardVideoLoader;
import com.ralbetec.jalnoren.ad.strategy.manager.reward.RewardVideoShowListener;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.util.List;

public class BRewardVideo extends BBaseAd<RewardVideoLoader, AdParam.RewardVideo> implements IBaseAd {

    /**
     * Receives every outcome; each use is null-checked because it may be unset or replaced at any
     * time through setListener.
     */
    private BRewardVideoListener mListener;
    
    /**
     * Builds the loader for this format from the strategy app id and key.
     */
    @Override
    protected RewardVideoLoader getAdLoadManager(Context context, String strategyAppId, String strategyAppKey) {
        return RewardVideoLoader.create(context, strategyAppId, strategyAppKey);
    }

    /**
     * Stores the context first because the private load reads it through mContextSoftReference.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    /**
     * preLoad is passed to the tracker and loader and stamped on the BAdInfo given to onLoad, so
     * the listener can tell a preload after close (true) from an app-requested load (false).
     */
    private void load(boolean preLoad) {
        AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preLoad, this);

        // Any missing piece, including a collected context, ends the load with error 401 posted to
        // the UI thread; the listener is checked again inside the runnable because it may be the
        // null that triggered this branch.
        if (mContextSoftReference == null || mContextSoftReference.get() == null
                || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> describeLoadContext());
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(AdErrorFactory.createError("401"));
                    }
                }
            });
            return;
        }

        AdLoadCallback callback = new AdLoadCallback() {
            @Override
            public void onAutoRefreshLoad() {

            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> results) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //加载成功
                        if (mListener != null) {
                            BAdInfo adInfo = new BAdInfo(adUnit);
                            adInfo.setPreLoad(preLoad);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(AdError error) {
                // The error is stored on the loader before the listener is told, and the store
                // happens on the calling thread, not the UI thread.
                if(mAdLoadManager != null){
                    mAdLoadManager.setLoadError(error);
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
        };

        // With no loader the failure is only logged, and the listener receives neither onLoad nor
        // onFail.
        if (mAdLoadManager != null) {
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, callback, preLoad);
        } else {
            LogUtil.e(()->describeLoadManager());
        }
    }

    private String describeLoadManager() {
        return "BRewardVideo loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference;
    }

    /**
     * Returns true only when the loader's showAd returns true; every false path tracks an
     * impression failure, and it notifies the listener unless checkMeetShowLimit returns false,
     * which returns early.
     */
    private boolean showInMainThread(Activity activity) {
        AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);

        // checkMeetShowLimit gets the listener too; on false this method returns before any loader
        // call.
        if (!checkMeetShowLimit(activity, mListener)) {
            AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }

        boolean result = false;
        AdError error = null;

        // One listener instance per show call; its two fields carry tracking and material info
        // from onShow to the later click, close and skip callbacks of that show.
        RewardVideoShowListener listener = new RewardVideoShowListener() {

            MaterialInfoBean mMaterialInfoBean;
            AdTrackInfo mAdTrackingInfo = null;
            
            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }

                // Resolved once on the first onShow and reused; if onShow never fires, close,
                // click, reward and skip track with a null value.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }

                AdPlacement.AdUnit adUnit = adInfo != null ? adInfo.getAdUnit() : null;
                AdLogTracker.track(mAdTrackingInfo, "impression", "success", "");

                // handleAfterShow is handed to runShowWhenHasNotCallback, paired with the
                // setShowHasCallback(false) reset made just before showAd.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo);
                    }
                });

                mMaterialInfoBean = MaterialInfoFactory.createMaterialInfo(adInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.reportShow();
                }
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                // Cleared here and in onRenderFail; it is set true only after showAd succeeds.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }

                AdLogTracker.track(mAdTrackingInfo, "close", "success", "");

                if(adInfo.isManualClose()){
                    // A manual close sends the same two event codes, 14 and 106, that onSkip
                    // sends.
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(14, mAdTrackingInfo);
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(106, mAdTrackingInfo);
                }

                // Reloads with preLoad true after 500 ms, reusing the stored context, placement,
                // param and listener.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }

                AdLogTracker.track(mAdTrackingInfo, "click", "success", "");
                AdClickTracker.track(mAdTrackingInfo, adInfo);
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(6, mAdTrackingInfo);

                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.reportClick();
                }
            }

            @Override
            public void onReward(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onReward(adInfo);
                }
                AdLogTracker.track(mAdTrackingInfo, "reward", "success", "");
            }

            @Override
            public void onVideoComplete(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onVideoComplete(adInfo);
                }

                AdLogTracker.track(mAdTrackingInfo, "video_complete", "success", "");
            }

            @Override
            public void onVideoCached(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onVideoCached(adInfo);
                }
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError error) {
                mShowing = false;

                if (error != null) {
                    error.setRenderError(true);
                }

                if (mListener != null) {
                    mListener.onFail(error);
                }

                // Replaces any tracking info from onShow with one built from this failed ad's
                // info.
                mAdTrackingInfo = getAdTrackInfo(adInfo);

                AdLogTracker.track(mAdTrackingInfo, "impression", "fail", error != null ? error.toString() : "");
                // Failure details and handleAfterShowFail are used only when tracking info could
                // be built.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }

            @Override
            public void onSkip(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onSkip(adInfo);
                }

                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(14, mAdTrackingInfo);
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(106, mAdTrackingInfo);
            }
        };


        if (mAdLoadManager != null) {
            // Reset before each showAd call.
            setShowHasCallback(false);
            
            result = mAdLoadManager.showAd(activity, listener);

            //正确展示才会为true
            if (result) {
                mShowing = true;
            } else {
                // 313 means the loader refused to show; 316 below means no loader exists.
                error = AdErrorFactory.createError("313");
            }
        } else {
            error = AdErrorFactory.createError("316");
        }

        //展示失败，那么使用直接返回错误的逻辑
        if(!result) {
            if(mListener != null) {
                if (error != null) {
                    error.setRenderError(true);
                }
                
                mListener.onFail(error);
            }
        }

        if (!result) {
            AdLogTracker.track(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        
        //result 为true那么一定是成功
        return result;
    }

    /**
     * Thin wrapper kept as the target that show passes to swichToMainThread.
     */
    private boolean showAdOnMainThread(Activity activity) {
        boolean result;
        result = showInMainThread(activity);

        return result;
    }

    /**
     * Returns whatever swichToMainThread yields from showAdOnMainThread.
     */
    public boolean show(Activity activity) {
        final Activity finalActivity = activity;

        return swichToMainThread(() -> showAdOnMainThread(finalActivity));
    }

    /**
     * Base close runs first; the loader is then closed when present, and a missing loader is only
     * logged.
     */
    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", ()->describeClose());
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", ()->closeNullManagerMessage());
            return;
        }
        mAdLoadManager.close(context);
    }

    private static String closeNullManagerMessage() {
        return "close mAdLoadManager is null";
    }

    private String describeClose() {
        return "close " + this;
    }

    /**
     * Replaces any previous listener; must be set before load, or load fails with 401.
     */
    public void setListener(BRewardVideoListener listener) {
        LogUtil.iP(mPlacementId, "SDK", ()->describeListenerSet(listener));
        this.mListener = listener;
    }

    private String describeListenerSet(BRewardVideoListener listener) {
        return "setListener " + (listener != null ? listener.toString() : "") + "," + this;
    }
    
    /**
     * Dumps every load precondition so the 401 log shows which one was missing.
     */
    private String describeLoadContext() {
        return "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + this;
    }
}
