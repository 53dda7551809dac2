package com.ralbetec.jalnoren.eshop.bean;

import java.util.List;

/**
 * 商店产品数据：全部商品详情
 */
public class InAppProductBean {
    private List<ProductDetailBean> inAppGoodsInfoList;

    public List<ProductDetailBean> getInAppGoodsInfoList() {
        return inAppGoodsInfoList;
    }
}
