/*
 * Shows a template (native express) ad as a video patch by wrapping a provider-specific
 * BaseNativeExpressHelper from a subclass. load starts the inner helper and maps its callbacks to
 * video-patch callbacks. onLoad keeps the ad view, takes the ad's video length as the timeout when
 * it is known and asks the helper to show. load never attaches the view: the caller must call
 * show, which applies the timeout, centres the view in the container and adds the skip view. On
 * close the inherited removeAllViews runs before the close callback.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;

/**
 * 暂停广告基类(聚合模板广告)
 */
public abstract class BaseNativeExpressVideoPatchHelper extends BaseVideoPatchHelper {

    private AdParam.NativeExpress mNativeExpressParam; // 模板广告参数

    private View mNativeExpressADView; // 模板广告控件

    private BaseNativeExpressHelper mHelper;


    public BaseNativeExpressVideoPatchHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.VideoPatch param,
                     final IAdListener.VideoPatchListener listener) {
        super.load(context, param, listener);

        final String adUnitId = param.getAdUnitId();
        param.getContainer();

        // Returns before mHelper exists, so isLoaded stays false and the bidding setters do
        // nothing.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001); // 未配置广告Id
            return;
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

                mNativeExpressADView = getExpressAdViewFromObject(ad);
                // A video time of 0 keeps the existing timeout; any other value, such as 15, is
                // passed to setTimeOutFromAd.
                int videoTime = getVideoTime(ad);
                if (videoTime != 0) {
                    setTimeOutFromAd(videoTime);
                }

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
                // Only reports the load; the view is attached only when show is called, whatever
                // the show-after-load setting.
                callbackVideoPatchLoad(param, listener);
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
                // Render failures go straight to the listener, with no guard.
                callbackRenderFail(param, listener, errCode, message);
            }

            @Override
            public void onClose(AdProviderType type, Object ad) {
                // The inherited removeAllViews runs before the guarded close callback.
                removeAllViews();
                runWhenCloseNotInvokedCallback(this::closeVideoPatch);
            }

            // Reads the mParam and mListener fields rather than the load arguments, so after
            // destroyAd nulls mListener the listener passed here is null.
            private void closeVideoPatch() {
                callbackVideoPatchClose(mParam, mListener);
            }

            @Override
            public void onShow(AdProviderType type, Object ad) {
                callbackVideoPatchShow(param, listener);
            }

            @Override
            public void onClick(AdProviderType type, Object ad) {
                callbackVideoPatchClick(param, listener);
            }
        });

    }

    private void addVideoPatchView(final ViewGroup container, final View videoPatchView) {
        // Needs mHelper, so it is only valid between a successful load and destroyAd; the loaded
        // flag is cleared before the view is attached.
        mHelper.setLoaded(false);
        // A view can have only one parent in Android, so a previously attached view is detached
        // before it is added again.
        if (videoPatchView != null && videoPatchView.getParent() != null
                && videoPatchView.getParent() instanceof ViewGroup) {
            try {
                ViewGroup parent = (ViewGroup) videoPatchView.getParent();
                parent.removeView(videoPatchView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            container.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup.MarginLayoutParams params;
        // Known layouts get WRAP_CONTENT params centred in their own terms; other ViewGroups take
        // default params and return early, since params stays unassigned there.
        if (container instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (container instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        } else if (container instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        } else {
            container.addView(videoPatchView);
            return;
        }
        container.addView(videoPatchView, params);
    }

    /**
     * 获取模板Helper
     */
    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    /**
     * 获取模板广告控件
     */
    public abstract View getExpressAdViewFromObject(Object ad);

    /**
     * 获取广告视频时长
     */
    public abstract int getVideoTime(Object ad);

    @Override
    public boolean show(Activity activity, final ViewGroup container,
                        AdNativeBean adNativeBean) {
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        // The timeout is applied before the view is attached, and the skip view is added last, so
        // it sits after the ad view in child order.
        setVideoPatchTimeOut(mParam);
        addVideoPatchView(container, mNativeExpressADView);
        addSkipView(mParam, container, mListener);
        return true;
    }

    @Override
    public boolean isLoaded() {
        // All three must hold; addVideoPatchView calls setLoaded(false) on the helper, whose
        // isLoaded this check also reads.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    public void setBiddingPrice(float biddingPrice) {
        // Dropped when no inner helper exists, that is before a successful load or after
        // destroyAd.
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

    @Override
    protected void destroyAd() {
        // Drops the view and destroys the inner helper, so isLoaded becomes false and bidding
        // calls are ignored; the listener is nulled too, and the close callback reads that field.
        mNativeExpressADView = null;

        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }

        mListener = null;
    }
}
