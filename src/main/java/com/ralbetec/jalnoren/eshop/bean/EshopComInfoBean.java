package com.ralbetec.jalnoren.eshop.bean;

/**
 * 商店返回的商品价格信息（宿主以 JSON 给出，见 ShopCallback.getComProductInfo）
 */
public class EshopComInfoBean {
    private String name;
    private String des;
    private String price;
    private String priceTag;
    private long priceAmountMicros;
    private String originPrice;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getOriginPrice() {
        return originPrice;
    }
}
