package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

import rx.Observer;

/**
 * GooglePlayPurchases 模块的接口（GooglePlayPurchasesPao 经它访问）
 */
public interface IGooglePlayPurchases {
    void getSkuDetails(List<String> skuList, Observer<List<SkuDetailBean>> observer);

    void pay(PayMethodData data, Observer<String> observer);

    List<OwnPurchaseBean> queryPurchases();

    void queryPurchasesAsync(Observer<List<OwnPurchaseBean>> observer);

    boolean isUnlockAll();

    boolean isNoAd();
}
