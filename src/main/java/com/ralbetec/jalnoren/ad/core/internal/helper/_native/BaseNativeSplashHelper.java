/*
 * Runs a splash ad on top of a Native ad helper that each subclass supplies through
 * getNativeHelper. load checks the parameters, replaces any earlier helper and turns its Native
 * callbacks into splash callbacks. When show-after-load is set, the first loaded ad is added as
 * soon as it arrives; otherwise the caller calls show later. addSplashView renders through the
 * helper, settles the timeout, adds the skip view and may post a show timeout. The flags
 * mShowInvokedCallback, mShowOrRenderFailInvokedCallback and mCloseInvokedCallback gate which
 * show, render-fail and close callbacks are reported and what destroyAd reports.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.ISplashNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用信息流（Native）广告实现的开屏基类，
 * 子类通过 getNativeHelper 提供具体的Native helper
 */

public abstract class BaseNativeSplashHelper extends BaseSplashHelper {

    /**
     * Created in postShowTimeout and taken off the UI thread in destroyAd and destroyAdBeforeLoad,
     * so a destroyed splash does not get a late render failure.
     */
    private Runnable mShowTimeoutRunnable; // 加载后展示超时时回调渲染失败，到达超时时间会自动回调
    /**
     * Zero means the ad gave no duration, and addSplashView then uses only the param timeout.
     */
    private int mTimeOut; // 从广告内容中获取的时长（WEMEDIA广告的音频时长）
    /**
     * Native form of the splash param, kept because addSplashView reads its placement id and
     * timeout after load returns.
     */
    private AdParam.Native mNativeParam;

    /**
     * Null before the first load and after destroyAd, which is why most callers check it first.
     */
    protected BaseNativeHelper mHelper;

    public BaseNativeSplashHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public boolean isLoaded() {
        // Reports not loaded until load has created a helper and that helper reports loaded.
        return mHelper != null && mHelper.isLoaded();
    }

    /**
     * Set once the Native view reports a show and reset on each load; closeAndReleaseSplash only
     * reports a close when it is set.
     */
    private volatile boolean mShowInvokedCallback = false; // 是否执行了show回调

    /**
     * 关闭回调尚未执行时调用：已展示则回调关闭，并释放倒计时和跳过View
     */
    private void closeAndReleaseSplash() {
        // Nothing is shown yet when the flag is clear, so no close is reported, but the listener
        // is still dropped below.
        if (mParam != null && mShowInvokedCallback) {
            callbackSplashClose(mParam, mListener);
            if (mCountDownManager != null) {
                mCountDownManager.destroy();
            }
            if (mParam != null) {
                mParam.setSkipView(null);
            }
        }
        mListener = null;
    }

    private String getSplashLoadLog() {
        // Identity hash codes let log lines from one listener, param and helper instance be
        // matched up.
        return "BaseNativeSplashHelper load:" + System.identityHashCode(mListener) + ",param:" + System.identityHashCode(mParam) + ",helper:" + System.identityHashCode(this);
    }

    @Override
    public void load(final Context context, final AdParam.Splash param, final IAdListener.SplashListener listener) {
        super.load(context, param, listener);
        final ViewGroup container = param.getContainer();
        // With show-after-load the view is added right in onLoad, so a container is needed up
        // front; otherwise only the ad unit id is checked.
        if (param.isShowAfterLoaded()) {
            if (param.getAdUnitId() == null || container == null) {
                callbackRequestFail(param, listener, 50000);
                return;
            }
        } else {
            if (param.getAdUnitId() == null) {
                callbackRequestFail(param, listener, 50001);
                return;
            }
        }

        // A new load starts with no show seen, so a destroy before the next show does not report a
        // close.
        mShowInvokedCallback = false;
        //销毁上一次的Native helper
        if (mHelper != null) {
            // Only one Native helper is kept per splash helper, so the old one is destroyed before
            // being replaced.
            mHelper.destroy();
        }
        //获取具体的Native对象
        mHelper = getNativeHelper(context);
        // The helper gets this parent, the placement and the ad unit before load so its own
        // requests carry them.
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdParam.convertBaseToNative(param);
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int code, String message) {
                callbackRequestFail(param, listener, code, message);
            }

            @Override
            public void onLoad(AdProviderType providerType, BAdInfo bAdInfo) {
                List<AdNativeBean> nativeBeanList = bAdInfo.getAdNativeBeanListForLoad();
                // An empty or missing list is reported as a request failure, so callers never get
                // a load with no ad.
                if (nativeBeanList == null || nativeBeanList.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                } else {
                    //WEMEDIA广告以内容的音频时长作为超时时长
                    if (providerType == AdProviderType.WEMEDIA) {
                        // The duration comes from the first ad's content; a zero duration leaves
                        // mTimeOut unchanged.
                        AdNativeContentBean nativeContentBean = nativeBeanList.get(0).getContent();
                        if (nativeContentBean != null && nativeContentBean.getAudioTime() != 0) {
                            setTimeOutFromAd(nativeContentBean.getAudioTime());
                        }
                    }
                    callbackSplashLoad(param, listener, nativeBeanList);
                    //如果是加载后展示，则直接处理后续流程
                    if (param.isShowAfterLoaded()) {
                        // The load callback can arrive after destroyAd has nulled mHelper, and
                        // then nothing is added.
                        if (mHelper != null) {// Destroy了，不用添加了
                            addSplashView(mNativeParam.getPlacementId(), UIUtil.getCurrentActivity(), container, nativeBeanList.get(0));
                        }
                    }
                }
            }

            @Override
            public void onFail(AdProviderType providerType, int code, String message) {

            }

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
                // Render failures raised while loading are passed on with the bean carried in the
                // ad info.
                callbackRenderFail(param, listener, code, message, bAdInfo.getAdNativeBean());
            }

            @Override
            public void onFailAll(int code, String message) {
                if (listener != null) {
                    listener.onFailAll(code, message);
                }
            }
        });
        // The message is built by a supplier, so it is only formatted when debug logging asks for
        // it.
        LogUtil.iP_debug(param.getPlacementId(), ()-> getSplashLoadLog());
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();

        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;

        // Stops a pending show timeout so it cannot report a render failure after destroy.
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }

        // If close was already reported only the listener is dropped; otherwise the
        // close-and-release work is passed to the close guard.
        if (mCloseInvokedCallback) {//如果已执行关闭回调，则直接释放监听
            mListener = null;
        } else {
            runWhenCloseNotInvokedCallback(() -> closeAndReleaseSplash());
        }
    }

    @Override
    protected void destroyAdBeforeLoad() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    @Override
    public boolean show(final Activity activity, final ViewGroup container, AdNativeBean adNativeBean) {
        // When the show limits check hits, nothing is added and false is returned.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        Native2: {
            //只有一个容器，未指定时取第一个广告
            if (adNativeBean == null) {
                if (mHelper != null) {
                    if (mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
                        adNativeBean = (AdNativeBean) mHelper.getAdNativeBeanList().get(0);
                    } else {
                        break Native2;
                    }
                } else {
                    break Native2;
                }
            }
        }
        // Cleared so the close of this show can be reported.
        mCloseInvokedCallback = false;
        addSplashView(mParam.getPlacementId(), activity, container, adNativeBean);
        return true;
    }

    private String getAddSplashViewLog() {
        return "BaseNativeSplashHelper addSplashView:" + System.identityHashCode(mListener) + ",param:" + System.identityHashCode(mParam) + ",helper:" + System.identityHashCode(this);
    }

    private void addSplashView(String posId, Activity activity, ViewGroup container, final AdNativeBean adNativeBean) {
        LogUtil.iP_debug(posId, ()-> getAddSplashViewLog());
        if (mHelper != null && mNativeParam != null) {
            // Cleared for each render so the show, render-fail and timeout paths below start from
            // a fresh state.
            mShowOrRenderFailInvokedCallback = false;
            // The splash timeout is raised to the Native param timeout if that is larger, e.g.
            // 3000 and 5000 give 5000.
            mParam.setTimeOut(Math.max(mParam.getTimeOut(), mNativeParam.getTimeOut()));
            mHelper.show(activity, mNativeParam, container, adNativeBean, new ArrayList<>(), new ISplashNativeViewListener() {
                @Override
                public void onAdRenderFail(int code, String reason) {
                    // Code 50006 is passed through the show-or-render-fail guard; any other code
                    // is reported directly, then the flag is set in both cases.
                    if (code == 50006) {
                        runWhenShowOrRenderFailNotInvokedCallback(() -> handleRenderFail(code, reason, adNativeBean));
                    } else {
                        LogUtil.iP(getPlacementId(), ()-> getRenderFailLogOnAdRenderFail());
                        callbackRenderFail(mParam, mListener, code, reason, adNativeBean);
                    }
                    mShowOrRenderFailInvokedCallback = true;
                }

                private static String getRenderFailLogOnAdRenderFail() {
                    return "BaseNativeSplashHelper addSplashView onAdRenderFail";
                }

                @Override
                public void onAdShow() {
                    LogUtil.iP_debug(posId, ()-> getAdShowLog());
                    // The show is passed through the same guard as render failure and the show
                    // timeout, and mShowInvokedCallback then lets destroy report a close.
                    runWhenShowOrRenderFailNotInvokedCallback(() -> handleShow(adNativeBean));
                    mShowInvokedCallback = true;
                }

                private String getAdShowLog() {
                    return "BaseNativeSplashHelper addSplashView onAdShow:" + System.identityHashCode(mListener) + ",param:" + System.identityHashCode(mParam) + ",helper:" + System.identityHashCode(BaseNativeSplashHelper.this);
                }

                @Override
                public void onAdClick() {
                    // Clicks are reported directly each time, with no guard.
                    callbackSplashClick(mParam, mListener);
                }

                @Override
                public void onAdClose() {
                    // Passed through the close guard, which destroyAd also uses for its
                    // close-and-release work.
                    runWhenCloseNotInvokedCallback(() -> handleClose());
                }

                @Override
                public void onEventCallBack(int type) {

                }

                @Override
                public void onTimeOver() {
                    // Time over and skip each report their own event and then a close, without
                    // going through the close guard.
                    callbackSplashTimeOver(mParam, mListener);
                    callbackSplashClose(mParam, mListener);
                }

                @Override
                public void onSkip() {
                    callbackSplashSkip(mParam, mListener);
                    callbackSplashClose(mParam, mListener);
                }

                private void handleShow(final AdNativeBean adNativeBean) {
                    callbackSplashShow(mParam, mListener, adNativeBean);
                }

                private void handleClose() {
                    callbackSplashClose(mParam, mListener);
                    // Releases the countdown and the skip view once the ad is closed, the same as
                    // closeAndReleaseSplash.
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                    if (mParam != null) {
                        mParam.setSkipView(null);
                    }
                }

                private void handleRenderFail(int code, String reason, final AdNativeBean adNativeBean) {
                    LogUtil.iP(getPlacementId(), ()-> getRenderFailLogOnRenderFail());
                    callbackRenderFail(mParam, mListener, code, reason, adNativeBean);
                }

                private static String getRenderFailLogOnRenderFail() {
                    return "BaseNativeSplashHelper addSplashView onAdRenderFail";
                }
            });
        }
        //1.先确定超时时长
        int resultTimeOut;
        // Ad duration and param timeout are combined: with only one non-zero it is used; with
        // both, OWN and WEMEDIA take the larger and others the smaller, e.g. ad 5000 and param
        // 3000 give 5000 for WEMEDIA and 3000 otherwise.
        if (mTimeOut == 0) { //广告没超时时长
            resultTimeOut = mParam.getTimeOut();
        } else {
            if (mParam.getTimeOut() == 0) { //param没超时时长
                resultTimeOut = mTimeOut;
            } else {
                AdProviderType adProviderType = adNativeBean.getAdProviderType();
                if (AdProviderType.OWN.equals(adProviderType) || AdProviderType.WEMEDIA.equals(adProviderType)) {  //OWN或WEMEDIA取较大者
                    resultTimeOut = Math.max(mTimeOut, mParam.getTimeOut());
                } else {
                    resultTimeOut = Math.min(mTimeOut, mParam.getTimeOut());
                }
            }
        }
        // The result is written back to mParam, so addSkipView and the show timeout below read it.
        mParam.setTimeOut(resultTimeOut);
        //2.添加跳过View
        addSkipView(container, mParam, mListener);
        //3.投递展示超时检查
        postShowTimeout(adNativeBean);
    }

    private void postShowTimeout(final AdNativeBean adNativeBean) {
        // 到达超时时间仍未回调展示或渲染失败时，回调渲染失败
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs through the show-or-render-fail guard, so it is meant to report only when
                // no show or render failure came first.
                runWhenShowOrRenderFailNotInvokedCallback(() -> handleShowTimeout(adNativeBean));
            }

            private void handleShowTimeout(final AdNativeBean adNativeBean) {
                LogUtil.iP(getPlacementId(), ()-> getShowTimeoutLog());
                // The error code comes from getShowError using the splash container reference held
                // by the base class.
                callbackRenderFail(mParam, mListener, getShowError(mBaseSplashContainerSoftReference), "", adNativeBean);
            }

            private static String getShowTimeoutLog() {
                return "BaseNativeSplashHelper ShowTimeout";
            }
        };
        // Only posted for show-after-load off; the delay is the larger of showTimeout and timeOut,
        // e.g. 4000 and 5000 give 5000.
        if (!mParam.isShowAfterLoaded()) {
            //取showTimeout与timeOut中较大者作为延时
            ThreadHelper.postUiThread(mShowTimeoutRunnable, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
        }
    }

    /**
     * Called from onLoad with the WEMEDIA audio time; the value is read in addSplashView.
     */
    public void setTimeOutFromAd(int timeOut) {
        this.mTimeOut = timeOut;
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing and resuming are forwarded to the Native helper when one exists.
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mHelper != null) {
            mHelper.resume();
        }
    }


    @Override
    public void setBiddingPrice(float price) {
        // Bidding price and result go to the current Native helper and are ignored before any
        // load.
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }

    @Override
    public void pauseNoDelivery() {
        // Unlike pause, only the base state is paused and the Native helper is not told.
        super.pause();
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
    }
}
