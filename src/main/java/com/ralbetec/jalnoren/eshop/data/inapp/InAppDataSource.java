package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;

import kotlin.jvm.functions.Function1;

/**
 * 虚拟商品数据基类
 */
public interface InAppDataSource {
    /**
     * 获取所有的商品信息，当forceRefresh为true时，会重新进行数据拉取
     * 为false时，且有缓存数据，则会直接返回。重新进行拉取时，fun的返回应该是新拉取的数据
     * 当缓存数据已过期时，应该重新拉取，并返回最新数据
     * @param fun
     * @param forceRefresh
     */
    void getInAppGoods(Function1<InAppProductBean, Void> fun, boolean forceRefresh);
}
