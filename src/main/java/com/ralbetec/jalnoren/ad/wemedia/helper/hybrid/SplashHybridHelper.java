package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.NativeHybridHelper;

/**
 * 自媒体推荐渲染的开屏
 */
public class SplashHybridHelper extends BaseNativeSplashHelper {
    public SplashHybridHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new NativeHybridHelper(context);
    }
}
