/*
 * Presents a native ad as a full-screen reward video and translates native ad events into reward
 * video callbacks. load() gets a native helper from the subclass factory, wraps the element limit
 * so an ad must offer element 3 or 4, and reports load results as reward video events. show()
 * inflates a reward layout, lets the native helper render into its content container, attaches it
 * over the activity, adds a countdown skip view and posts a show timeout. The volatile show flags
 * and the inherited close flag guard the show, render-fail and close callbacks so competing paths
 * do not each report.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public abstract class BaseNativeRewardVideoHelper extends BaseRewardVideoHelper {

    /**
     * Native helper created on each load by getNativeHelper; the previous one is destroyed first,
     * and destroyAd clears it.
     */
    protected BaseNativeHelper mHelper;
    /**
     * Native copy of the reward param carrying the wrapped element limit; show() merges its
     * timeout into mParam.
     */
    private AdParam.Native mNativeParam;
    /**
     * Root of the inflated reward layout while it is on screen; removeAllViews clears it on the UI
     * thread.
     */
    private ViewGroup mRewardVideoView;
    private CountDownManager mCountDownManager;
    /**
     * Video time of the first loaded ad when that is nonzero; 0 means unset, and addSkipView then
     * falls back to the param timeout.
     */
    private int mTimeOut;
    /**
     * Pending show-timeout task; destroyAd and destroyAdBeforeLoad remove it from the UI queue.
     */
    private Runnable mShowTimeoutRunnable;
    /**
     * Set once a show, render fail or show timeout has been reported for the current show; reset
     * by load and by each addRewardVideoView.
     */
    private volatile boolean mShowOrRenderFailInvokedCallback = false;
    /**
     * Set after the native view reports onAdShow; destroyAd sends a close callback only when this
     * is true.
     */
    private volatile boolean mShowInvokedCallback = false;

    public BaseNativeRewardVideoHelper(Context mContext) {
        super(mContext);
    }

    /**
     * Factory for the network-specific native helper; load() calls it once per load.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    protected void destroyAd() {
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }

        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;

        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }

        removeAllViews();

        if (mCloseInvokedCallback) {
            mListener = null;
        } else {
            runWhenCloseNotInvokedCallback(() -> closeAndReleaseListener());
        }
    }

    private void closeAndReleaseListener() {
        // Close is reported only if a show was reported, so an ad destroyed before it appeared
        // ends with no close callback.
        if (mParam != null && mShowInvokedCallback) {
            callbackRewardVideoClose(mParam, mListener);
        }
        mListener = null;
    }

    @Override
    protected void destroyAdBeforeLoad() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    @Override
    public boolean isLoaded() {
        // False until load has created a helper and that helper reports loaded.
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        mShowOrRenderFailInvokedCallback = false;
        mShowInvokedCallback = false;

        // A missing ad unit id fails with 50001 before any native helper is created.
        if (param.getAdUnitId() == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // Destroys the previous helper so an earlier load cannot keep running behind the new one.
        if (mHelper != null) {
            mHelper.destroy();
        }

        mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdParam.convertBaseToNative(param);

        // The caller's limit is captured before being replaced so the wrapper can still consult
        // it.
        INativeElementLimit iNativeElementLimit = mNativeParam.getNativeElementLimit();
        // An ad passes only if the caller's limit (when set) accepts it and its element list
        // contains 3 or 4. Example: with no caller limit, [1, 3] passes, while [1, 2] and null
        // fail.
        mNativeParam.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> elementList) {
                if (iNativeElementLimit != null && !iNativeElementLimit.isAvailable(elementList)) {
                    return false;
                }
                if (elementList == null) {
                    return false;
                }
                return elementList.contains(3)
                        || elementList.contains(4);
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean) {
                // Custom checks go only to the caller's limit; with none set the result is null.
                return iNativeElementLimit != null ? iNativeElementLimit.isAvailableCustom(adNativeContentBean) : null;
            }
        });

        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public void onLoad(AdProviderType providerType, BAdInfo bAdInfo) {
                // A load that returns no ads is reported as a request failure with 50005, not as a
                // load.
                List<AdNativeBean> adNativeBeanList = bAdInfo.getAdNativeBeanListForLoad();
                if (adNativeBeanList == null || adNativeBeanList.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                } else {
                    // Only the first ad's video time is used; a 0 time leaves mTimeOut unchanged.
                    AdNativeContentBean adNativeContentBean = adNativeBeanList.get(0).getContent();
                    if (adNativeContentBean != null && adNativeContentBean.getVideoTime() != 0) {
                        setTimeOutFromAd(adNativeContentBean.getVideoTime());
                    }

                    callbackRewardVideoLoad(param, listener, adNativeBeanList);
                }
            }

            // Show, click and close from the load listener are ignored; during a show these arrive
            // through the IBaseNativeViewListener given in addRewardVideoView.
            @Override
            public void onShow(AdProviderType providerType, BAdInfo bAdInfo) {
            }

            @Override
            public void onClick(AdProviderType providerType, BAdInfo bAdInfo) {
            }

            @Override
            public void onClose(AdProviderType providerType, BAdInfo bAdInfo) {
            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo bAdInfo, int code, String message) {
                // Removes any overlay before reporting, so a render failure during load leaves
                // nothing on screen.
                removeAllViews();
                callbackRenderFail(param, listener, code, message, bAdInfo.getAdNativeBean());
            }

            // Single-provider failures are not forwarded; only onFailAll reaches the listener.
            @Override
            public void onFail(AdProviderType providerType, int code, String message) {
            }

            @Override
            public void onFailAll(int code, String message) {
                if (listener != null) {
                    listener.onFailAll(code, message);
                }
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int code, String message) {
                callbackRequestFail(param, listener, code, message);
            }
        });
    }

    public void setTimeOutFromAd(int videoTime) {
        mTimeOut = videoTime;
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }

        if (adNativeBean == null && mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
            adNativeBean = mHelper.getAdNativeBeanList().get(0);
        }

        mCloseInvokedCallback = false;

        addRewardVideoView(activity, adNativeBean);

        // Writes the larger timeout back to mParam, e.g. 5000 and 8000 gives 8000; it runs after
        // the view, skip view and show timeout have read mParam.
        mParam.setTimeOut(Math.max(mParam.getTimeOut(), mNativeParam.getTimeOut()));
        return true;
    }

    private void addRewardVideoView(Activity activity, AdNativeBean adNativeBean) {
        // Without a helper or native param nothing is shown and no callback is made.
        if (mHelper == null || mNativeParam == null) {
            return;
        }

        // Clears any earlier overlay before a new one is inflated.
        removeAllViews();
        mRewardVideoView = (ViewGroup) LayoutInflater.from(JalnoRenAd.getInstance().getContext()).inflate(R.layout.ad_core_view_reward, null);
        ViewGroup container = mRewardVideoView.findViewById(R.id.ad_core_reward_content);
        // A clickable container consumes touches, so taps on the ad area do not reach views
        // beneath the overlay.
        container.setClickable(true);
        mShowOrRenderFailInvokedCallback = false;
        // The posted skip-view task checks this reference and logs instead of adding the skip view
        // when it is empty.
        SoftReference<ViewGroup> containerSoftReference = new SoftReference<>(container);
        mHelper.show(activity, mNativeParam, container, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
                // Reported through the guard, so it is dropped if a render fail or show timeout
                // was already reported; mShowInvokedCallback is set either way.
                runWhenShowOrRenderFailNotInvokedCallback(() -> invokeRewardVideoShow(adNativeBean));
                mShowInvokedCallback = true;
            }

            @Override
            public void onAdClick() {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onAdClose() {
                // Close is reported through the close guard, so a close already reported by
                // close() or a render fail is not repeated.
                removeAllViews();
                runWhenCloseNotInvokedCallback(() -> invokeRewardVideoClose());
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                // Code 50006 goes through the guard and is dropped after a show or timeout; any
                // other code marks the guard and reports at once. Both paths set the close flag so
                // later close or destroy calls send no close.
                if (code == 50006) {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> invokeRenderFail(code, message, adNativeBean));
                } else {
                    mShowOrRenderFailInvokedCallback = true;
                    LogUtil.iP(getPlacementId(), () -> getRenderFailLogMessage());
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, code, message, adNativeBean);
                }
                mCloseInvokedCallback = true;
            }

            @Override
            public void onEventCallBack(int event) {
                // Event 1 adds the skip view once the ad is ready, but only in the self-load-image
                // and skip-view-on-ready mode; event 2 calls mute(), which does nothing unless a
                // subclass overrides it.
                if (event == 1) {
                    if (mParam != null && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady()) {
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (containerSoftReference == null || containerSoftReference.get() == null) {
                                    LogUtil.eP(getPlacementId(), () -> getSkipViewNullLogTag());
                                    return;
                                }
                                addSkipView(mParam, container, mListener, adNativeBean.getRewardSkip(), new Runnable() {
                                    @Override
                                    public void run() {
                                        removeAllViews();
                                    }
                                });
                            }

                            private static String getSkipViewNullLogTag() {
                                return "BaseNativeRewardVideoHelper onEventCallBack addSkipView"
                                        + " containerSoftReference is null";
                            }
                        });
                    }
                } else if (event == 2) {
                    mute();
                }
            }

            private void invokeRewardVideoShow(AdNativeBean adNativeBean) {
                callbackRewardVideoShow(mParam, mListener, adNativeBean);
            }

            private void invokeRewardVideoClose() {
                callbackRewardVideoClose(mParam, mListener);
            }

            private void invokeRenderFail(int code, String message, AdNativeBean adNativeBean) {
                LogUtil.iP(getPlacementId(), () -> getRenderFailLogTag());
                removeAllViews();
                callbackRenderFail(mParam, mListener, code, message, adNativeBean);
            }

            private static String getRenderFailLogTag() {
                return "BaseNativeRewardVideoHelper addRewardVideoView onAdRenderFail";
            }

            private static String getRenderFailLogMessage() {
                return "BaseNativeRewardVideoHelper addRewardVideoView onAdRenderFail";
            }
        });

        // Attaches the overlay only after the native helper has been given its container.
        showView(activity, mRewardVideoView);

        // This is the exact negation of the condition in onEventCallBack, so in any show the skip
        // view is added either here at once or later on event 1.
        if (!mParam.isSelfLoadImage() || !mParam.isShowSkipViewOnReady()) {
            addSkipView(mParam,
                    container,
                    mListener,
                    adNativeBean.getRewardSkip(),
                    new Runnable() {
                        @Override
                        public void run() {
                            removeAllViews();
                        }
                    });
        }

        // Posted last, so the timeout starts once the view is attached and the skip view is set
        // up.
        postShowTimeout(adNativeBean);
    }

    private void postShowTimeout(AdNativeBean adNativeBean) {
        // If no show, render fail or timeout has been reported when this runs, it removes the
        // overlay and reports a render fail with getShowError(); otherwise the guard drops it.
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> invokeShowTimeout(adNativeBean));
            }

            private void invokeShowTimeout(AdNativeBean adNativeBean) {
                LogUtil.iP(getPlacementId(), () -> getShowTimeoutLogTag());
                removeAllViews();
                callbackRenderFail(mParam, mListener, getShowError(), "", adNativeBean);
            }

            private static String getShowTimeoutLogTag() {
                return "BaseNativeRewardVideoHelper ShowTimeout";
            }
        };
        // Waits the larger of the show timeout and the general timeout, e.g. 3000 and 5000 gives
        // 5000.
        ThreadHelper.postUiThread(mShowTimeoutRunnable, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
    }

    private void showView(Activity activity, ViewGroup container) {
        // Every failure path removes the overlay and reports a render fail with code
        // Integer.MIN_VALUE.
        try {
            if (container == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView container is null");
                return;
            }

            // Prefers the activity's content frame and falls back to the window's decor view.
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            if (viewGroup == null && activity.getWindow() != null) {
                viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            }
            if (viewGroup != null) {
                // Fills the parent and centres the overlay so it covers the activity.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                container.setLayoutParams(layoutParams);
                viewGroup.addView(container);
            } else {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView viewGroup is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(() -> getShowViewLogTag(), e);
            removeAllViews();
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView:" + StackTraceUtil.getString(e));
        }
    }

    /**
     * Log tag supplier for showView failures.
     */
    private static String getShowViewLogTag() {
        return "BaseNativeRewardVideoHelper showView";
    }

    /**
     * Removal is always posted to the UI thread, so callers on any thread may use it. The view
     * held at call time is removed, and the field is cleared if it still holds that view, even
     * when the view was never attached.
     */
    private void removeAllViews() {
        final ViewGroup rewardVideoView = mRewardVideoView;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoView != null && rewardVideoView.getParent() != null && rewardVideoView.getParent() instanceof ViewGroup) {
                    LogUtil.iP(getPlacementId(), () -> getRemoveAllViewsLogTag());
                    try {
                        ((ViewGroup) rewardVideoView.getParent()).removeView(rewardVideoView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mRewardVideoView == rewardVideoView) {
                    mRewardVideoView = null;
                }
            }

            private static String getRemoveAllViewsLogTag() {
                return "removeAllViews";
            }
        });
    }

    /**
     * Picks the countdown length from mTimeOut and the param timeout, treating 0 as unset: 15 and
     * 10 gives 15, 0 and 10 gives 10, 15 and 0 gives 15, and 0 and 0 adds no skip view. Any
     * earlier countdown is destroyed so only one runs; the last runnable asks the native helper,
     * if it still exists, to show its end card.
     */
    protected void addSkipView(AdParam.RewardVideo adParam, ViewGroup container, IAdListener.RewardVideoListener listener, IRewardSkip rewardSkip, Runnable endCountDownRunnable) {
        int timeOut;
        if (mTimeOut == 0) {
            timeOut = adParam.getTimeOut();
        } else if (adParam.getTimeOut() == 0) {
            timeOut = mTimeOut;
        } else {
            timeOut = Math.max(mTimeOut, adParam.getTimeOut());
        }
        if (timeOut == 0) {
            return;
        }
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        mCountDownManager.addSkipViewForRewardVideo(container, adParam, timeOut, this, listener, rewardSkip, endCountDownRunnable, new Runnable() {
            @Override
            public void run() {
                if (mHelper != null) {
                    mHelper.showEndCard();
                }
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> getPauseLogTag());
        try {
            if (mCountDownManager != null) {
                mCountDownManager.pause();
            }
            if (mHelper != null) {
                mHelper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getPauseLogTag() {
        return "BaseNativeRewardVideoHelper pause";
    }

    @Override
    public void resume() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> getResumeLogTag());
        try {
            if (mCountDownManager != null) {
                mCountDownManager.resume();
            }
            if (mHelper != null) {
                mHelper.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getResumeLogTag() {
        return "BaseNativeRewardVideoHelper resume";
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> getResumeNoDeliveryLogTag());
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }

    @Override
    public void pauseNoDelivery() {
        // Calls super.pause() and pauses only the countdown, leaving the native helper as it is.
        super.pause();
        LogUtil.iP(getPlacementId(), () -> getPauseNoDeliveryLogTag());
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    private static String getResumeNoDeliveryLogTag() {
        return "BaseNativeRewardVideoHelper resume";
    }

    private static String getPauseNoDeliveryLogTag() {
        return "BaseNativeRewardVideoHelper pause";
    }

    @Override
    public void close(Context context, boolean isDestroy) {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                runWhenCloseNotInvokedCallback(() -> invokeRewardVideoCloseIfNotDestroy(isDestroy));
            }

            private void invokeRewardVideoCloseIfNotDestroy(boolean isDestroy) {
                if (!isDestroy) {
                    callbackRewardVideoClose(mParam, mListener);
                }
            }
        });
    }

    @Override
    public void setBiddingPrice(float approximatePrice) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(approximatePrice);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult item) {
        if (mHelper != null) {
            mHelper.setBiddingResult(item);
        }
    }

    /**
     * The flag is set before the runnable runs, so any nested guarded call is dropped; a null
     * runnable still consumes the guard.
     */
    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Hook for event 2 from the native view; empty here so subclasses can mute their player.
     */
    protected void mute() {

    }
}
