/*
 * Shows a template (native express) ad as a splash screen by wrapping a provider-specific
 * BaseNativeExpressHelper from a subclass. load validates the parameters, starts the inner helper
 * and maps its callbacks to splash callbacks. Once the ad renders, load reports it and, if asked
 * to show after loading, attaches the view at once; otherwise the caller attaches it through show.
 * addSplashView centres the view in the container, adds the skip view after it and calls
 * postShowTimeout, which, only when show-after-load is off, schedules a render-failure report
 * through the show/render-fail guard. destroyAd releases the view and helper and cancels that
 * scheduled report.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * 开屏广告基类(聚合开屏广告)
 */
public abstract class BaseNativeExpressSplashHelper extends BaseSplashHelper {

    private AdParam.NativeExpress mNativeExpressParam; // 模板广告参数

    private View mNativeExpressADView; // 模板广告控件

    private BaseNativeExpressHelper mHelper;

    private Runnable mShowTimeoutRunnable;


    public BaseNativeExpressSplashHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.Splash param,
                     final IAdListener.SplashListener listener) {
        super.load(context, param, listener);
        final String adUnitId = param.getAdUnitId();
        final ViewGroup container = param.getContainer();
        // Showing straight after load needs a container to draw into, so that mode rejects a
        // missing container with 50000; otherwise only the ad unit id is required, since show
        // supplies the container later.
        if (param.isShowAfterLoaded()) {
            if (adUnitId == null
                    || container == null) {
                callbackRequestFail(param, listener, 50000); // 填写必要参数
                return;
            }
        } else {
            if (adUnitId == null) {
                callbackRequestFail(param, listener, 50001); // 未配置广告Id
                return;
            }
        }

        mHelper = getNativeExpressHelper(context);

        AdParam.NativeExpress nativeExpressParam = AdParam.convertBaseToNativeExpress(param);
        mNativeExpressParam = nativeExpressParam;

        mHelper.load(context, nativeExpressParam, new IAdListener.NativeExpressListener() {
            @Override
            public void onLoad(AdProviderType type, Object ad) {
                if (ad == null) {
                    callbackRequestFail(param, listener, 50005); // 模板广告失败
                    return;
                }

                // Stored before the helper is asked to show, because onRenderSuccess attaches this
                // field.
                mNativeExpressADView = getExpressAdViewFromObject(ad);
                if (mHelper != null) {
                    mHelper.show();
                }

            }

            @Override
            public void onRequest(AdProviderType type) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType type, int errCode, String errMsg) {
                callbackRequestFail(param, listener, errCode, errMsg);
            }

            @Override
            public void onRenderSuccess(AdProviderType type, Object ad) {
                callbackSplashLoad(param, listener);
                // The container is non-null here, because load rejects a null container in
                // show-after-load mode.
                if (param.isShowAfterLoaded() && mHelper != null) {
                    addSplashView(container, mNativeExpressADView);
                }
            }

            @Override
            public void onFail(AdProviderType type, int errCode, String errMsg) {
                // 不开放接口
            }

            @Override
            public void onFailAll(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailAll(errCode, errMsg);
                }
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo adInfo, int errCode, String message) {
                // Unlike the banner version, the render failure goes through the same guard as
                // onShow, and the show timeout uses that guard too.
                runWhenShowOrRenderFailNotInvokedCallback(() -> renderFailSplash(param, listener, errCode, message));
            }

            private void renderFailSplash(AdParam.Splash param, IAdListener.SplashListener listener, int errCode, String message) {
                callbackRenderFail(param, listener, errCode, message);
            }

            @Override
            public void onClose(AdProviderType type, Object ad) {
                // Close is forwarded directly, without the close guard that the banner version
                // uses.
                callbackSplashClose(param, listener);
            }

            @Override
            public void onShow(AdProviderType type, Object ad) {
                runWhenShowOrRenderFailNotInvokedCallback(() -> showSplash(param, listener));
            }

            private void showSplash(AdParam.Splash param, IAdListener.SplashListener listener) {
                callbackSplashShow(param, listener);
            }


            @Override
            public void onClick(AdProviderType type, Object ad) {
                callbackSplashClick(param, listener);
            }
        });
    }

    private void postShowTimeout() {
        // Each call builds a new runnable and overwrites the field, so destroyAd can cancel only
        // the latest one.
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    onShowTimeout();
                });
            }

            private void onShowTimeout() {
                // The failure is reported against the mParam and mListener fields, with an error
                // taken from the soft reference to the splash container.
                LogUtil.iP(getPlacementId(), () -> "BaseNativeExpressSplashHelper ShowTimeout");
                callbackRenderFail(mParam, mListener,
                        getShowError(mBaseSplashContainerSoftReference));
            }
        };
        // Posted only when the view was not attached straight after load; the delay is the larger
        // of the show timeout and the load timeout, so showTimeout 3000 with timeOut 5000 gives
        // 5000.
        if (!mParam.isShowAfterLoaded()) {
            ThreadHelper.postUiThread(mShowTimeoutRunnable,
                    mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout()
                            : mParam.getTimeOut());
        }
    }

    /**
     * 获取模板Helper
     */
    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    /**
     * 获取模板广告控件
     */
    public abstract View getExpressAdViewFromObject(Object ad);

    private void addSplashView(final ViewGroup container, final View nativeADView) {
        // Clears the helper's loaded flag before attaching; unlike the banner version, the view is
        // not detached from an earlier parent first.
        if (mHelper != null) {
            mHelper.setLoaded(false);
        }
        try {
            // Removes any earlier content so the ad view becomes the container's first child.
            container.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup.MarginLayoutParams params;
        // Known layouts get WRAP_CONTENT params centred in their own terms; other ViewGroups fall
        // back to default params.
        if (container instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
            container.addView(nativeADView, params);
        } else if (container instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            container.addView(nativeADView, params);
        } else if (container instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
            container.addView(nativeADView, params);
        } else {
            container.addView(nativeADView);
        }
        // The skip view is added after the ad view, so it comes later in child order and is drawn
        // above it.
        addSkipView(container, mParam, mListener);
        // The timeout starts only once both the ad view and the skip view are in place.
        postShowTimeout();
    }

    @Override
    public boolean show(Activity activity, final ViewGroup container,
                        AdNativeBean adNativeBean) {
        // A true result from the inherited limit check refuses the show and attaches nothing.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        addSplashView(container, mNativeExpressADView);
        return true;
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        // Cancels the pending timeout so it cannot report a failure after destruction; unlike the
        // other helpers, this one leaves the listener field as it is.
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    @Override
    public boolean isLoaded() {
        // Only checks that the helper and view exist; the loaded flag cleared in addSplashView is
        // not consulted, so this stays true after display until destroyAd.
        return mHelper != null && mNativeExpressADView != null;
    }

    @Override
    public void setBiddingPrice(float biddingPrice) {
        // Forwarded to the inner helper; dropped before load creates it or after destroyAd.
        if (mHelper != null) {
            mHelper.setBiddingPrice(biddingPrice);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }
}
