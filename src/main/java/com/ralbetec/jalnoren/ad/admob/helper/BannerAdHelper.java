package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

/**
 * AdMob Banner：AdView 加载后放入展示容器，曝光和点击由 AdView 回调
 */
public class BannerAdHelper extends BaseBannerHelper {
    private AdView mAdView;
    private boolean mLoaded;

    public BannerAdHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        mLoaded = false;
        callbackRequest(param, listener);
        AdView adView = new AdView(context.getApplicationContext());
        adView.setAdUnitId(param.getAdUnitId());
        adView.setAdSize(new AdSize(param.getWidth(), param.getHeight()));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mLoaded = true;
                callbackBannerLoad(param, listener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callbackRequestFail(param, listener, loadAdError.getCode(), loadAdError.getMessage());
            }

            @Override
            public void onAdImpression() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackBannerShow(param, mListener));
            }

            @Override
            public void onAdClicked() {
                callbackBannerClick(param, mListener);
            }
        });
        mAdView = adView;
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isLoaded() {
        return mLoaded && mAdView != null;
    }

    @Override
    public boolean show(Activity activity, ViewGroup viewGroup, AdNativeBean adNativeBean) {
        if (checkShowLimitWithContainer(activity, mParam, mListener, viewGroup, adNativeBean)) {
            return false;
        }
        if (mAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        viewGroup.removeAllViews();
        postShowTimeout();
        viewGroup.addView(mAdView, UIUtil.getLayoutParams(viewGroup));
        return true;
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        mLoaded = false;
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }
}
