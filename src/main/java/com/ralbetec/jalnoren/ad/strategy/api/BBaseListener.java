package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * 各广告格式回调的共同部分：加载或展示失败
 */
public interface BBaseListener {
    void onFail(AdError adError);
}
