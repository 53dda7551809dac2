package com.ralbetec.jalnoren.eshop.network;

import com.jalnoren.app.App;

/**
 * 商城接口地址：页面数据与商品详情在同一个 baseUrl（meta-data ESHOP_BASE_URL）下
 */
public class EshopApiManager {

    private static String getBaseUrl() {
        String url = App.get().METADATA.getString("ESHOP_BASE_URL", "");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getShopPageUrl() {
        return getBaseUrl() + "eshop/page";
    }

    public static String getShopDetailUrl() {
        return getBaseUrl() + "eshop/goods";
    }
}
