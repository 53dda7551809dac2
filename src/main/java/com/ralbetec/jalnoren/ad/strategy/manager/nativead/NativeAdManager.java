package com.ralbetec.jalnoren.ad.strategy.manager.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.AdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.AdUnitListener;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;

import java.util.List;

/**
 * 原生广告位的加载和展示
 */
public class NativeAdManager extends AdLoadManager<AdParam.Native> {
    private NativeAdManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static NativeAdManager create(Context context, String placementId, String scene) {
        return new NativeAdManager(context, placementId, scene);
    }

    public void load(Context context, AdPlacement adPlacement, AdParam.Native param, AdLoadCallback callback, boolean preLoad) {
        startLoad(context, adPlacement, param, callback);
    }

    /**
     * @param adNativeBean 要展示的素材，为null时展示加载到的第一个
     */
    public boolean show(Activity activity, NativeEventListener listener, ViewGroup container, AdNativeBean adNativeBean) {
        List<AdNativeBean> adNativeBeans = getLoadedNativeBeans();
        AdNativeBean bean = adNativeBean != null || adNativeBeans == null || adNativeBeans.isEmpty() ? adNativeBean : adNativeBeans.get(0);
        AdParam.Native param = takeLoadedParam();
        return param != null && JalnoRenAd.getInstance().showNative(activity, param, container, listener, bean);
    }
    public void close(Context context, AdNativeBean adNativeBean) {
        if (mShownParam != null) {
            JalnoRenAd.getInstance().closeNative(context, mShownParam, adNativeBean);
        }
    }

    @Override
    protected void requestUnit(Context context, AdParam.Native param, AdUnitListener listener) {
        JalnoRenAd.getInstance().loadNative(context, param, listener);
    }

    @Override
    protected boolean isUnitLoaded(AdParam.Native param) {
        return JalnoRenAd.getInstance().isNativeLoaded(mContext, param);
    }

    @Override
    protected void closeUnit(Context context, AdParam.Native param) {
        JalnoRenAd.getInstance().closeNative(context, param);
    }

    @Override
    protected void destroyUnit(Context context, AdParam.Native param) {
        JalnoRenAd.getInstance().destroyNative(context, param);
    }
}
