/*
 * Serves video-patch ads by running a subclass-supplied native-ad helper and turning its events
 * into video-patch callbacks. load converts the video-patch param into a native param, wraps its
 * element limit so that an ad must contain element 3 or 4, and maps native request and load
 * results to request callbacks. show picks a bean, sets timeouts, renders through the native
 * helper, adds the skip view and posts a show timeout. Two volatile flags carry state between
 * these calls: one lets only the first of show, a 50006 render failure or the show timeout be
 * reported, and one records whether show was reported so that destroy knows to report close. load
 * must run before show, because show needs the helper and native param that load creates.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public abstract class BaseNativeVideoPatchHelper extends BaseVideoPatchHelper {

    /**
     * Replaced on every load after the old one is destroyed, and set to null in destroyAd, which
     * is why the other methods null-check it.
     */
    private BaseNativeHelper mHelper;
    /**
     * Built from the video-patch param in load; while it is null, addVideoPatchView renders
     * nothing.
     */
    private AdParam.Native mNativeParam;
    /**
     * Kept so destroyAd and destroyAdBeforeLoad can cancel a pending show timeout.
     */
    private Runnable mShowTimeoutRunnable;
    /**
     * Guard for runWhenShowOrRenderFailNotInvokedCallback; reset in load and at the start of each
     * render.
     */
    private volatile boolean mShowOrRenderFailInvokedCallback = false;
    /**
     * Only load resets this, and closeVideoPatch reads it to decide whether a close callback is
     * due.
     */
    private volatile boolean mShowInvokedCallback = false;

    public BaseNativeVideoPatchHelper(Context context) {
        super(context);
    }

    @Override
    public void load(final Context context, final AdParam.VideoPatch param, final IAdListener.VideoPatchListener listener) {
        super.load(context, param, listener);
        // Clears the previous ad's state so stale flags cannot suppress this ad's callbacks.
        mShowOrRenderFailInvokedCallback = false;
        mShowInvokedCallback = false;
        // A missing ad unit id fails the request with 50001 before any helper is created.
        if (param.getAdUnitId() == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        //初始化原生渲染的帮助类
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());

        //把AdParam$VideoPatch参数换成AdParam$Native参数
        mNativeParam = AdParam.convertBaseToNative(param);
        // The caller's original limit is captured so the wrapper can check it before its own rule.
        final INativeElementLimit iNativeElementLimit = mNativeParam.getNativeElementLimit();
        mNativeParam.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> elementList) {
                // Example: if the original limit accepts [1, 3], the result is true; [1, 2] gives
                // false. A null list gives false even when no original limit exists.
                boolean available = true;
                if (iNativeElementLimit != null) {
                    available = iNativeElementLimit.isAvailable(elementList);
                }
                if (!available) {
                    return false;
                }
                if (elementList == null) {
                    return false;
                }
                return elementList.contains(3) || elementList.contains(4);
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean content) {
                // The custom check delegates to the original limit and returns null when there is
                // none.
                return iNativeElementLimit != null ? iNativeElementLimit.isAvailableCustom(content) : null;
            }
        });

        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            //原生监听回调转换成贴片监听回调

            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, final int errorCode, String errorMsg) {
                callbackRequestFail(param, listener, errorCode, errorMsg);
            }

            // Fail, click, show and close events from the load listener are ignored; the view
            // listener in addVideoPatchView reports show, click and close.
            @Override
            public void onFail(AdProviderType adProviderType, int oldErrorCode, String oldErrorMsg) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                List<AdNativeBean> adList = adInfo.getAdNativeBeanListForLoad();
                // A load with no beans counts as a request failure with 50005.
                if (adList == null || adList.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                AdNativeContentBean adContent = adList.get(0).getContent();
                // Only the first bean's video time is read; a nonzero value replaces the timeout
                // through setTimeOutFromAd.
                if (adContent != null && adContent.getVideoTime() != 0) {
                    setTimeOutFromAd(adContent.getVideoTime());
                }
                callbackVideoPatchLoad(param, listener, adList);
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {

            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {

            }

            @Override
            public void onFailAll(int oldErrorCode, String oldErrorMsg) {
                if (listener != null) {
                    listener.onFailAll(oldErrorCode, oldErrorMsg);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errorCode, String errorMsg) {
                callbackRenderFail(param, listener, errorCode, errorMsg, adInfo.getAdNativeBean());
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return (mHelper != null && mHelper.isLoaded());
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // A true result means a show limit blocked the display, so nothing is rendered and show
        // returns false.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        // A null bean falls back to the first loaded bean, and stays null if the helper holds
        // none.
        if (adNativeBean == null && mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
            adNativeBean = mHelper.getAdNativeBeanList().get(0);
        }
        // Reopens close reporting for this display.
        mCloseInvokedCallback = false;
        setVideoPatchTimeOut(mParam, mNativeParam, adNativeBean);
        addVideoPatchView(activity, container, adNativeBean);
        // The skip view is added at once, except when the image is self-loaded and the skip view
        // should wait for readiness; then event 1 adds it later.
        if (!(mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady())) {
            addSkipView(mParam, container, mListener, adNativeBean);
        }
        return true;
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }

    @Override
    public void setBiddingPrice(float price) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    private void addVideoPatchView(final Activity activity, final ViewGroup container, final AdNativeBean adNativeBean) {
        if (mHelper != null && mNativeParam != null) {
            mShowOrRenderFailInvokedCallback = false;
            // The listener holds only a soft reference, so it does not keep the container alive;
            // if the container is cleared, the skip view and view removal are skipped and logged.
            final SoftReference<ViewGroup> containerSoftReference = new SoftReference<>(container);
            mHelper.show(activity, mNativeParam, container, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
                @Override
                public void onEventCallBack(int cmd) {
                    // Only event 1 is acted on, and the skip view is added on the UI thread.
                    if (cmd == 1) {
                        if (mParam != null && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady()) {
                            ThreadHelper.postUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (containerSoftReference != null && containerSoftReference.get() != null) {
                                        addSkipView(mParam, containerSoftReference.get(), mListener, adNativeBean);
                                    } else {
                                        LogUtil.eP(getPlacementId(), () -> "BaseNativeVideoPatchHelper onEventCallBack addSkipView containerSoftReference is null");
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdShow() {
                    // The flag is set even when the guard was already tripped, for example by the
                    // show timeout, so destroy will still report close.
                    runWhenShowOrRenderFailNotInvokedCallback(() -> notifyVideoPatchShow(adNativeBean));
                    mShowInvokedCallback = true;
                }

                @Override
                public void onAdRenderFail(int errorCode, String errorMsg) {
                    // Only error 50006 is held back by the once-only guard with show and the show
                    // timeout. Other render errors are always reported and set the guard.
                    if (errorCode == 50006) {
                        runWhenShowOrRenderFailNotInvokedCallback(() -> notifyRenderFail(errorCode, errorMsg, adNativeBean));
                    } else {
                        mShowOrRenderFailInvokedCallback = true;
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeVideoPatchHelper addVideoPatchView onAdRenderFail");
                        callbackRenderFail(mParam, mListener, errorCode, errorMsg, adNativeBean);
                    }
                    // Marks close as handled after any render failure, so destroyAd only drops the
                    // listener instead of reporting close.
                    mCloseInvokedCallback = true;
                }

                @Override
                public void onAdClick() {
                    callbackVideoPatchClick(mParam, mListener);
                }

                @Override
                public void onAdClose() {
                    if (containerSoftReference != null && containerSoftReference.get() != null) {
                        // View removal is wrapped in try so that an exception is printed and close
                        // is still reported.
                        try {
                            containerSoftReference.get().removeAllViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtil.eP(getPlacementId(), () -> "BaseNativeVideoPatchHelper addVideoPatchView onAdClose containerSoftReference is null");
                    }
                    // Reports close at most once through the base class's close guard, then
                    // destroys the countdown.
                    runWhenCloseNotInvokedCallback(() -> notifyVideoPatchClose());
                }

                private void notifyVideoPatchShow(AdNativeBean adNativeBean) {
                    callbackVideoPatchShow(mParam, mListener, adNativeBean);
                }

                private void notifyVideoPatchClose() {
                    callbackVideoPatchClose(mParam, mListener);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                }

                private void notifyRenderFail(final int errorCode, final String errorMsg, final AdNativeBean adNativeBean) {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeVideoPatchHelper addVideoPatchView onAdRenderFail");
                    callbackRenderFail(mParam, mListener, errorCode, errorMsg, adNativeBean);
                }
            });
            // The timeout is posted after the render call and loses to any earlier show or 50006
            // failure through the shared guard.
            postShowTimeout(adNativeBean);
        }
    }

    private void postShowTimeout(final AdNativeBean adNativeBean) {
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> notifyShowTimeout(adNativeBean));
            }

            private void notifyShowTimeout(AdNativeBean adNativeBean) {
                LogUtil.iP(getPlacementId(), () -> "BaseNativeVideoPatchHelper ShowTimeout");
                // The error code comes from getShowError on the base container reference, and the
                // message is empty.
                callbackRenderFail(mParam, mListener, getShowError(mBaseVideoPatchContainerSoftReference), "", adNativeBean);
            }
        };
        // The delay is the larger of the show timeout and the timeout; for example, values of 3000
        // and 5000 give 5000.
        ThreadHelper.postUiThread(mShowTimeoutRunnable, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
    }

    @Override
    public void pauseNoDelivery() {
        // Pauses only the base state, leaving the native helper running.
        super.pause();
    }

    @Override
    public void pause() {
        super.pause();
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    @Override
    public void resumeNoDelivery() {
        // Resumes only the base state, without resuming the native helper.
        super.resume();
    }

    @Override
    public void resume() {
        super.resume();
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    @Override
    protected void destroyAdBeforeLoad() {
        // Before a reload, only the pending show timeout is cancelled; the helper itself is
        // destroyed in load.
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    @Override
    protected void destroyAd() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
        removeAllViews();
        // If close was already handled, the listener is simply dropped; otherwise closeVideoPatch
        // runs once under the close guard.
        if (mCloseInvokedCallback) {
            mListener = null;
        } else {
            runWhenCloseNotInvokedCallback(() -> closeVideoPatch());
        }
        // The helper is destroyed last, after the callbacks that may read the listener or beans.
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
    }

    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable callback) {
        // The first caller wins: the flag is set before the callback runs, so a re-entrant call
        // does nothing, and a null callback still trips the guard.
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (callback != null) {
                callback.run();
            }
        }
    }

    private void closeVideoPatch() {
        // Close is reported on destroy only if show was reported, and the listener is cleared in
        // both cases.
        if (mParam != null && mShowInvokedCallback) {
            callbackVideoPatchClose(mParam, mListener);
            if (mCountDownManager != null) {
                mCountDownManager.destroy();
            }
        }
        mListener = null;
    }

    /**
     * Called on every load to create a fresh native helper, which this class then configures and
     * owns.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);
}
