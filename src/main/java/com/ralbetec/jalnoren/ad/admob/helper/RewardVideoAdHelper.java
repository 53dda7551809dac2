package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

/**
 * AdMob 激励视频：一个加载好的 RewardedAd 展示一次，获得奖励时回调 onReward
 */
public class RewardVideoAdHelper extends BaseRewardVideoHelper {
    private RewardedAd mRewardedAd;

    public RewardVideoAdHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        mRewardedAd = null;
        callbackRequest(param, listener);
        RewardedAd.load(context, param.getAdUnitId(), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callbackRequestFail(param, listener, loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mRewardedAd != null;
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        RewardedAd rewardedAd = mRewardedAd;
        mRewardedAd = null;
        AdParam.RewardVideo param = mParam;
        IAdListener.RewardVideoListener listener = mListener;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdImpression() {
                callbackRewardVideoShow(param, listener);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                runWhenCloseNotInvokedCallback(() -> callbackRewardVideoClose(param, listener));
            }
        });
        rewardedAd.show(activity, rewardItem -> callbackRewardVideoVerify(param, listener));
        return true;
    }

    @Override
    protected void destroyAd() {
        mRewardedAd = null;
    }
}
