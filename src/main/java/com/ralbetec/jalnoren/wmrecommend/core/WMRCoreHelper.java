package com.ralbetec.jalnoren.wmrecommend.core;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;

/**
 * 找到自媒体推荐 SDK 的实现
 */
public class WMRCoreHelper {

    public static IWMRCore getWeMediaRecommendImpl() {
        return WMRCoreImpl.getInstance();
    }
}
