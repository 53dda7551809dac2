/*
 * Shows a template (native express) ad as a banner by wrapping a provider-specific
 * BaseNativeExpressHelper that a subclass supplies. load converts the banner parameters, starts
 * the inner helper and turns its callbacks into banner callbacks. onLoad stores the ad view and
 * asks the helper to show. onRenderSuccess then reports the load and, when the parameters ask to
 * show after loading, attaches the view at once; otherwise the caller attaches it later through
 * show. Both paths use addBannerView, which moves the view into the container, centres it and
 * calls postShowTimeout, and destroyAd releases the view, the inner helper and the listener.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;

/**
 * Banner 广告基类(聚合模板广告)
 */
public abstract class BaseNativeExpressBannerHelper extends BaseBannerHelper {

    private AdParam.NativeExpress mNativeExpressParam; // 模板广告参数

    private View mNativeExpressADView; // 模板广告控件

    private BaseNativeExpressHelper mHelper;

    public BaseNativeExpressBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.Banner param,
                     final IAdListener.BannerListener listener) {
        super.load(context, param, listener);

        final String adUnitId = param.getAdUnitId();
        final ViewGroup container = param.getContainer();

        // Without an ad unit id the method returns before mHelper is created, so isLoaded stays
        // false and the bidding setters do nothing.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001); // 未配置广告adId
            return;
        }

        // The subclass supplies the provider helper; it is kept in a field because the listener
        // callbacks, show, isLoaded and destroyAd all reach it later.
        mHelper = getNativeExpressHelper(context);


        AdParam.NativeExpress nativeExpressParam = AdParam.convertBaseToNativeExpress(param);
        mNativeExpressParam = nativeExpressParam;

        // The anonymous listener captures param and listener from this call, so its callbacks
        // report against this load rather than through the mParam and mListener fields.
        mHelper.load(context, nativeExpressParam, new IAdListener.NativeExpressListener() {

            @Override
            public void onLoad(AdProviderType type, Object ad) {
                if (ad == null) {
                    callbackRequestFail(param, listener, 50005); // 模板广告失败
                    return;
                }

                // onRenderSuccess reads mNativeExpressADView, so the view is stored before the
                // helper is asked to show.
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
                // The load callback is sent even when the view is not attached here; with
                // isShowAfterLoaded false the caller attaches it through show.
                callbackBannerLoad(param, listener);
                if (param.isShowAfterLoaded() && mHelper != null && mNativeExpressADView != null) {
                    addBannerView(container, mNativeExpressADView);
                }
            }

            // Per-provider failures are not forwarded; the banner listener only hears onFailAll.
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
                callbackRenderFail(param, listener, errCode, message);
                mShowOrRenderFailInvokedCallback = true;
            }

            @Override
            public void onClose(AdProviderType type, Object ad) {
                // Close goes through the inherited close guard; closeBanner skips the callback
                // when param is null and passes true as its third argument.
                runWhenCloseNotInvokedCallback(() -> closeBanner(param, listener));
            }

            private void closeBanner(AdParam.Banner param, IAdListener.BannerListener listener) {
                if (param != null) {
                    callbackBannerClose(param, listener, true);
                }
            }

            @Override
            public void onShow(AdProviderType type, Object ad) {
                runWhenShowOrRenderFailNotInvokedCallback(() -> showBanner(param, listener));
            }

            private void showBanner(AdParam.Banner param, IAdListener.BannerListener listener) {
                callbackBannerShow(param, listener);
            }

            @Override
            public void onClick(AdProviderType type, Object ad) {
                callbackBannerClick(param, listener);

            }
        });

    }

    private void addBannerView(final ViewGroup container, final View bannerView) {
        // mHelper is used without a null check, so this may only run between a successful load and
        // destroyAd; the helper's loaded flag is cleared before attaching, and isLoaded also reads
        // mHelper.isLoaded().
        mHelper.setLoaded(false);
        // Android lets a view have only one parent and addView throws if it already has one, so a
        // view that was shown before is detached first.
        if (bannerView != null && bannerView.getParent() != null
                && bannerView.getParent() instanceof ViewGroup) {
            try {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                parent.removeView(bannerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (container != null) {
            try {
                // Clears whatever the container held, such as an earlier banner, so only this ad
                // view remains.
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ViewGroup.MarginLayoutParams params;
            // Each known layout gets WRAP_CONTENT params centred in its own terms; any other
            // ViewGroup gets its default params with no centring.
            if (container instanceof RelativeLayout) {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
                container.addView(bannerView, params);
            } else if (container instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                container.addView(bannerView, params);
            } else if (container instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
                container.addView(bannerView, params);
            } else {
                container.addView(bannerView);
            }
        }
        // Runs even when the container is null and nothing was attached.
        postShowTimeout();
    }

    /**
     * 获取模板Helper
     */
    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    /**
     * 获取模板广告控件
     */
    public abstract View getExpressAdViewFromObject(Object ad);

    @Override
    public boolean show(Activity activity, final ViewGroup container,
                        AdNativeBean adNativeBean) {
        // A true result from the inherited limit check refuses the show, and nothing is attached.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }

        addBannerView(container, mNativeExpressADView);

        return true;
    }

    @Override
    public boolean isLoaded() {
        // All three must hold; addBannerView calls setLoaded(false) on the helper, whose isLoaded
        // this check also reads.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    public void setBiddingPrice(float biddingPrice) {
        // Before a successful load, or after destroyAd, mHelper is null and the price is dropped.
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
        // The superclass cleans up first; then the view is dropped and the inner helper destroyed
        // and nulled, so isLoaded returns false and later bidding calls are ignored.
        super.destroyAd();

        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mListener = null;
    }
}
