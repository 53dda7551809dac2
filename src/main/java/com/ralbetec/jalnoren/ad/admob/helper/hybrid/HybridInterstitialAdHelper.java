package com.ralbetec.jalnoren.ad.admob.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.admob.helper.NativeAdHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;

/**
 * AdMob 原生渲染的插屏
 */
public class HybridInterstitialAdHelper extends BaseNativeInterstitialHelper {
    public HybridInterstitialAdHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new NativeAdHelper(context);
    }
}
