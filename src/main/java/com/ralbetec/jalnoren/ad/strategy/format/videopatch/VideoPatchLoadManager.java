package com.ralbetec.jalnoren.ad.strategy.format.videopatch;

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
 * 贴片广告位的加载和展示
 */
public class VideoPatchLoadManager extends AdLoadManager<AdParam.VideoPatch> {
    private VideoPatchLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static VideoPatchLoadManager getInstance(Context context, String placementId, String scene) {
        return new VideoPatchLoadManager(context, placementId, scene);
    }

    public void load(Context context, AdPlacement adPlacement, AdParam.VideoPatch param, AdLoadCallback callback, boolean preLoad) {
        startLoad(context, adPlacement, param, callback);
    }

    public boolean show(Activity activity, ViewGroup container, VideoPatchShowListener listener) {
        AdParam.VideoPatch param = takeLoadedParam();
        if (param == null) {
            return false;
        }
        param.setContainer(container);
        return JalnoRenAd.getInstance().showVideoPatch(activity, param, listener, null);
    }

    @Override
    protected void requestUnit(Context context, AdParam.VideoPatch param, AdUnitListener listener) {
        JalnoRenAd.getInstance().loadVideoPatch(context, param, listener);
    }

    @Override
    protected boolean isUnitLoaded(AdParam.VideoPatch param) {
        return JalnoRenAd.getInstance().isVideoPatchLoaded(mContext, param);
    }

    @Override
    protected void closeUnit(Context context, AdParam.VideoPatch param) {
        JalnoRenAd.getInstance().closeVideoPatch(context, param);
    }

    @Override
    protected void destroyUnit(Context context, AdParam.VideoPatch param) {
        JalnoRenAd.getInstance().destroyVideoPatch(context, param);
    }
}
