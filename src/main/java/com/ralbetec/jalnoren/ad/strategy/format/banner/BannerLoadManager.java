package com.ralbetec.jalnoren.ad.strategy.format.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.AdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.AdUnitListener;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;

/**
 * Banner广告位的加载和展示
 */
public class BannerLoadManager extends AdLoadManager<AdParam.Banner> {
    private BannerLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static BannerLoadManager getInstance(Context context, String placementId, String scene) {
        return new BannerLoadManager(context, placementId, scene);
    }

    public void load(Context context, AdPlacement adPlacement, AdParam.Banner param, AdLoadCallback callback, boolean preLoad) {
        startLoad(context, adPlacement, param, callback);
    }

    public boolean show(Activity activity, ViewGroup container, BannerShowListener listener) {
        AdParam.Banner param = takeLoadedParam();
        if (param == null) {
            return false;
        }
        param.setContainer(container);
        return JalnoRenAd.getInstance().showBanner(activity, param, listener, null);
    }

    @Override
    protected void requestUnit(Context context, AdParam.Banner param, AdUnitListener listener) {
        JalnoRenAd.getInstance().loadBanner(context, param, listener);
    }

    @Override
    protected boolean isUnitLoaded(AdParam.Banner param) {
        return JalnoRenAd.getInstance().isBannerLoaded(mContext, param);
    }

    @Override
    protected void closeUnit(Context context, AdParam.Banner param) {
        JalnoRenAd.getInstance().closeBanner(context, param);
    }

    @Override
    protected void destroyUnit(Context context, AdParam.Banner param) {
        JalnoRenAd.getInstance().destroyBanner(context, param);
    }
}
