package com.ralbetec.jalnoren.ad.strategy.manager.reward;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.AdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.AdUnitListener;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;

/**
 * 激励视频广告位的加载和展示
 */
public class RewardVideoLoader extends AdLoadManager<AdParam.RewardVideo> {
    private RewardVideoLoader(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static RewardVideoLoader create(Context context, String placementId, String scene) {
        return new RewardVideoLoader(context, placementId, scene);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.RewardVideo param, AdLoadCallback callback, boolean preLoad) {
        startLoad(context, adPlacement, param, callback);
    }

    public boolean showAd(Activity activity, RewardVideoShowListener listener) {
        AdParam.RewardVideo param = takeLoadedParam();
        return param != null && JalnoRenAd.getInstance().showRewardVideo(activity, param, listener, null);
    }
    public void setLoadError(AdError adError) {
        onLoadFail(adError);
    }

    @Override
    protected void requestUnit(Context context, AdParam.RewardVideo param, AdUnitListener listener) {
        JalnoRenAd.getInstance().loadRewardVideo(context, param, listener);
    }

    @Override
    protected boolean isUnitLoaded(AdParam.RewardVideo param) {
        return JalnoRenAd.getInstance().isRewardVideoLoaded(mContext, param);
    }

    @Override
    protected void closeUnit(Context context, AdParam.RewardVideo param) {
        JalnoRenAd.getInstance().closeRewardVideo(context, param);
    }

    @Override
    protected void destroyUnit(Context context, AdParam.RewardVideo param) {
        JalnoRenAd.getInstance().destroyRewardVideo(context, param);
    }
}
