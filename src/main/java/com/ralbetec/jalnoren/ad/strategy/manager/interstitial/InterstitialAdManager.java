package com.ralbetec.jalnoren.ad.strategy.manager.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.AdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.AdUnitListener;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;

/**
 * 插屏广告位的加载和展示
 */
public class InterstitialAdManager extends AdLoadManager<AdParam.Interstitial> {
    private InterstitialAdManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static InterstitialAdManager create(Context context, String placementId, String scene) {
        return new InterstitialAdManager(context, placementId, scene);
    }

    public void load(Context context, AdPlacement adPlacement, AdParam.Interstitial param, AdLoadCallback callback, boolean preLoad) {
        startLoad(context, adPlacement, param, callback);
    }

    public boolean show(Activity activity, InterstitialEventListener listener) {
        AdParam.Interstitial param = takeLoadedParam();
        return param != null && JalnoRenAd.getInstance().showInterstitial(activity, param, listener, null);
    }

    @Override
    protected void requestUnit(Context context, AdParam.Interstitial param, AdUnitListener listener) {
        JalnoRenAd.getInstance().loadInterstitial(context, param, listener);
    }

    @Override
    protected boolean isUnitLoaded(AdParam.Interstitial param) {
        return JalnoRenAd.getInstance().isInterstitialLoaded(mContext, param);
    }

    @Override
    protected void closeUnit(Context context, AdParam.Interstitial param) {
        JalnoRenAd.getInstance().closeInterstitial(context, param);
    }

    @Override
    protected void destroyUnit(Context context, AdParam.Interstitial param) {
        JalnoRenAd.getInstance().destroyInterstitial(context, param);
    }
}
