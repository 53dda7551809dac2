package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

/**
 * AdMob 插屏：一个加载好的 InterstitialAd 展示一次
 */
public class InterstitialAdHelper extends BaseInterstitialHelper {
    private InterstitialAd mInterstitialAd;

    public InterstitialAdHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        mInterstitialAd = null;
        callbackRequest(param, listener);
        InterstitialAd.load(context, param.getAdUnitId(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                callbackInterstitialLoad(param, listener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callbackRequestFail(param, listener, loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null;
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        InterstitialAd interstitialAd = mInterstitialAd;
        mInterstitialAd = null;
        AdParam.Interstitial param = mParam;
        IAdListener.InterstitialListener listener = mListener;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdImpression() {
                callbackInterstitialShow(param, listener);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                runWhenCloseNotInvokedCallback(() -> callbackInterstitialClose(param, listener));
            }
        });
        interstitialAd.show(activity);
        return true;
    }

    @Override
    protected void destroyAd() {
        mInterstitialAd = null;
    }
}
