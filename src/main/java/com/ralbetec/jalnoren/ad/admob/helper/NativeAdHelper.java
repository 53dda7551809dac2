package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * AdMob 原生：NativeAd 的文字转为 AdNativeBean，由模板(BaseNativeView)渲染；
 * 模板渲染后记曝光，点击模板的点击区域记点击，点击关闭区域记关闭
 */
public class NativeAdHelper extends BaseNativeHelper {
    private NativeAd mNativeAd;

    public NativeAdHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        callbackRequest(param, listener);
        new AdLoader.Builder(context, param.getAdUnitId()).forNativeAd(nativeAd -> {
            mNativeAd = nativeAd;
            AdNativeBean adNativeBean = new AdNativeBean();
            adNativeBean.setAdProviderType(param.getAdProviderType());
            adNativeBean.setContentBean(nativeAd.getHeadline(), nativeAd.getBody(), AdProviderType.ADMOB.getName(), null,
                    null, nativeAd.getCallToAction(), 0, 0, nativeAd);
            List<AdNativeBean> adNativeBeans = new ArrayList<>();
            adNativeBeans.add(adNativeBean);
            callbackNativeLoad(param, listener, adNativeBeans);
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callbackRequestFail(param, listener, loadAdError.getCode(), loadAdError.getMessage());
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView baseNativeView, ViewGroup adContainer,
                        AdNativeBean adNativeBean, IBaseNativeViewListener adListener) {
        super.prepare(activity, param, baseNativeView, adContainer, adNativeBean, adListener);
        List<View> clickViews = baseNativeView.getClickViewList();
        for (int i = 0; clickViews != null && i < clickViews.size(); i++) {
            if (clickViews.get(i) != null) {
                clickViews.get(i).setOnClickListener(v -> adListener.onAdClick());
            }
        }
        List<View> closeViews = baseNativeView.getCloseViewList();
        for (int i = 0; closeViews != null && i < closeViews.size(); i++) {
            if (closeViews.get(i) != null) {
                closeViews.get(i).setOnClickListener(v -> adListener.onAdClose());
            }
        }
        adListener.onAdShow();
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
