package com.jalnoren.plugins.interfaces;

import com.jalnoren.managers.paymethod.PayMethodData;

import rx.Observer;

/**
 * GooglePlayPurchases 模块的接口（GooglePlayPurchasesPao 经它访问）
 */
public interface IGooglePlayPurchases {
    void pay(PayMethodData data, Observer<String> observer);

    boolean isUnlockAll();

    boolean isNoAd();
}
