package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.NativeHybridHelper;

/**
 * 自媒体推荐渲染的横幅
 */
public class BannerHybridHelper extends BaseNativeBannerHelper {
    public BannerHybridHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new NativeHybridHelper(context);
    }
}
