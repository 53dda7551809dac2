package com.ralbetec.jalnoren.ad.strategy.format.fullvideo;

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
 * 全屏视频广告位的加载和展示
 */
public class FullVideoLoadManager extends AdLoadManager<AdParam.FullVideo> {
    private FullVideoLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static FullVideoLoadManager getInstance(Context context, String placementId, String scene) {
        return new FullVideoLoadManager(context, placementId, scene);
    }

    public void load(Context context, AdPlacement adPlacement, AdParam.FullVideo param, AdLoadCallback callback, boolean preLoad) {
        startLoad(context, adPlacement, param, callback);
    }

    public boolean show(Activity activity, FullVideoShowCallback callback) {
        AdParam.FullVideo param = takeLoadedParam();
        return param != null && JalnoRenAd.getInstance().showFullVideo(activity, param, callback);
    }
    public void handleLoadFail(AdError adError) {
        onLoadFail(adError);
    }

    @Override
    protected void requestUnit(Context context, AdParam.FullVideo param, AdUnitListener listener) {
        JalnoRenAd.getInstance().loadFullVideo(context, param, listener);
    }

    @Override
    protected boolean isUnitLoaded(AdParam.FullVideo param) {
        return JalnoRenAd.getInstance().isFullVideoLoaded(mContext, param);
    }

    @Override
    protected void closeUnit(Context context, AdParam.FullVideo param) {
        // 全屏视频由平台自己关闭，没有关闭接口
    }

    @Override
    protected void destroyUnit(Context context, AdParam.FullVideo param) {
        JalnoRenAd.getInstance().destroyFullVideo(context, param);
    }
}
