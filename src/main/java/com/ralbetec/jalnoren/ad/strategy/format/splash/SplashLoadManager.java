package com.ralbetec.jalnoren.ad.strategy.format.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.AdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.AdUnitListener;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;

import java.util.List;

/**
 * 开屏广告位的加载和展示；加载倒计时(SplashLoadCallback.startCountDown)结束后不再回调加载结果
 */
public class SplashLoadManager extends AdLoadManager<AdParam.Splash> {
    private SplashLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static SplashLoadManager getInstance(Context context, String placementId, String scene) {
        return new SplashLoadManager(context, placementId, scene);
    }

    public void load(Context context, AdPlacement adPlacement, AdParam.Splash param, SplashLoadCallback callback, boolean preLoad) {
        startLoad(context, adPlacement, param, callback);
    }

    public boolean show(Activity activity, ViewGroup container, SplashShowListener listener) {
        AdParam.Splash param = takeLoadedParam();
        if (param == null) {
            return false;
        }
        param.setContainer(container);
        return JalnoRenAd.getInstance().showSplash(activity, param, listener, null);
    }
    /**
     * 加载超时：停止加载
     */
    public void onLoadTimeout(String finishReason) {
        LogUtil.eP(mPlacementId, "Load", () -> "load timeout " + finishReason);
        stopLoad();
    }

    @Override
    protected void notifyLoad(AdLoadCallback callback, AdParam.Splash param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans) {
        if (!(callback instanceof SplashLoadCallback) || ((SplashLoadCallback) callback).stopCountDown()) {
            super.notifyLoad(callback, param, adUnit, adNativeBeans);
        }
    }

    @Override
    protected void notifyFail(AdLoadCallback callback, AdError adError) {
        if (!(callback instanceof SplashLoadCallback) || ((SplashLoadCallback) callback).stopCountDown()) {
            super.notifyFail(callback, adError);
        }
    }

    @Override
    protected void requestUnit(Context context, AdParam.Splash param, AdUnitListener listener) {
        JalnoRenAd.getInstance().loadSplash(context, param, listener);
    }

    @Override
    protected boolean isUnitLoaded(AdParam.Splash param) {
        return JalnoRenAd.getInstance().isSplashLoaded(mContext, param);
    }

    @Override
    protected void closeUnit(Context context, AdParam.Splash param) {
        JalnoRenAd.getInstance().closeSplash(context, param);
    }

    @Override
    protected void destroyUnit(Context context, AdParam.Splash param) {
        JalnoRenAd.getInstance().destroySplash(context, param);
    }
}
