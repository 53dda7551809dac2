package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * 广告位加载结果：加载成功的广告单元，或全部失败
 */
public interface AdLoadCallback {
    void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans);

    void onFail(AdError adError);

    void onAutoRefreshLoad();
}
