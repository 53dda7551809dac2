package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.NativeHybridHelper;

/**
 * 自媒体推荐渲染的插屏
 */
public class InterstitialHybridHelper extends BaseNativeInterstitialHelper {
    public InterstitialHybridHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new NativeHybridHelper(context);
    }
}
