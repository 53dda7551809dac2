package com.ralbetec.jalnoren.ad.strategy.format.floatingbanner;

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
 * 浮标广告位的加载和展示
 */
public class FloatingBannerLoadManager extends AdLoadManager<AdParam.FloatingBanner> {
    private FloatingBannerLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static FloatingBannerLoadManager getInstance(Context context, String placementId, String scene) {
        return new FloatingBannerLoadManager(context, placementId, scene);
    }

    public void load(Context context, AdPlacement adPlacement, AdParam.FloatingBanner param, AdLoadCallback callback, boolean preLoad) {
        startLoad(context, adPlacement, param, callback);
    }

    public boolean show(Activity activity, FloatingBannerShowCallback callback) {
        AdParam.FloatingBanner param = takeLoadedParam();
        return param != null && JalnoRenAd.getInstance().showFloatingBanner(activity, param, callback, null);
    }
    public void handleLoadFail(AdError adError) {
        onLoadFail(adError);
    }

    @Override
    protected void requestUnit(Context context, AdParam.FloatingBanner param, AdUnitListener listener) {
        JalnoRenAd.getInstance().loadFloatingBanner(context, param, listener);
    }

    @Override
    protected boolean isUnitLoaded(AdParam.FloatingBanner param) {
        return JalnoRenAd.getInstance().isFloatingBannerLoaded(mContext, param);
    }

    @Override
    protected void closeUnit(Context context, AdParam.FloatingBanner param) {
        JalnoRenAd.getInstance().closeFloatingBanner(context, param);
    }

    @Override
    protected void destroyUnit(Context context, AdParam.FloatingBanner param) {
        JalnoRenAd.getInstance().destroyFloatingBanner(context, param);
    }
}
