package com.ralbetec.jalnoren.eshop.bean;

/**
 * 组合商品按未购买子商品数量给出的价格
 */
public class EshopGoodsPriceInfo {
    private int childGoodsAmount;
    private String inAppProductID;
    private String price;
    private String originalPrice;

    public int getChildGoodsAmount() {
        return childGoodsAmount;
    }

    public String getInAppProductID() {
        return inAppProductID;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
