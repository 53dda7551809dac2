/*
 * Gathers order, pricing, user-type and limited-free data for one module, or a linked group of
 * modules, in a shop purchase. Most members are plain accessors; the exceptions supply defaults on
 * read, such as a lazily created module id list and "0.00" for missing prices. Limited-free status
 * has three sources: isLimitFree checks the server freeConfig's time window, isRightUser also
 * requires freeType 0 but leaves the user-type decision to EshopPayManager, and localLimitFree is
 * a flag set from outside and read back as is.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个试玩魔块对应的下单、试玩、道具、购买奖励的数据对象
 */
public class EshopPayDataBean {
    /**
     * product-saas下单的内购商品id
     * 1、如果创建过该类型的订单，则获取订单时返回对应商品id
     * 2、如果没有该类型订单，则需要为其下单创建（用于支付统计）
     */
    private String goodId;
    /**
     * 当前支付的魔块id
     */
    private String moduleId;
    /**
     * 魔块集合（局部联动时使用）
     */
    private List<String> moduleIdList;
    /**
     * 局部联动商品，对应的各个试玩魔块的对应的mkt商品id  商品类型
     */
    private int goodsType;
    /**
     * 局部联动包含的魔块数量
     */
    private int moduleCount;
    /**
     * 是否已支付
     * 0：未支付
     * 1：已支付
     */
    private int payState;
    /**
     * 方便查询，魔块原价
     */
    private String originPrice;
    /**
     * 服务器返回的魔块价格
     */
    private String price;
    /**
     * 商品type 非必要
     */
    private String sku;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 商品描述
     */
    private String description;

    /**
     * 从saas获取的用户身份
     * 1、小小用户
     * 2、体验用户
     * 3、成功购买用户
     * 4、体验结束用户
     */
    private int userType;
    /**
     * 限免配置
     */
    private GoodsFreeConfigBean freeConfig;
    /**
     * 本地配置的限免信息
     */
    private GameFreeConfigBean localFreeConfig;
    /**
     * 本地是否限免
     */
    private boolean localLimitFree;

    private String rxGoodsId;

    /**
     * 内购商品类型 ，对应EshopConstants中的的值：普通商品/道具包
     * @SaasSSEGoodsType
     */
    private int originGoodsType;

    /**
     * 如果用户已购商品中包含该商品，则提供商品介绍信息，用于重复购买提醒弹框
     */
    private List<ProductDetailBean> purchasedDataList;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Creates and stores an empty list on the first call when none is set, so this never returns
     * null and items added to the returned list stay in this bean.
     */
    public List<String> getModuleIdList() {
        if (moduleIdList == null) {
            moduleIdList = new ArrayList<>();
        }
        return moduleIdList;
    }

    /**
     * Null is accepted here; the next getModuleIdList call then replaces it with a new empty list.
     */
    public void setModuleIdList(List<String> moduleIdList) {
        this.moduleIdList = moduleIdList;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    /**
     * A null or empty value is overwritten with "0.00" and stored, so after the first read the
     * field is no longer empty.
     */
    public String getOriginPrice() {
        if (TextUtils.isEmpty(originPrice)) {
            originPrice = "0.00";
        }
        return originPrice;
    }

    public GameFreeConfigBean getLocalFreeConfig() {
        return localFreeConfig;
    }

    public void setLocalFreeConfig(GameFreeConfigBean localFreeConfig) {
        this.localFreeConfig = localFreeConfig;
    }

    public GoodsFreeConfigBean getFreeConfig() {
        return freeConfig;
    }

    public void setFreeConfig(GoodsFreeConfigBean freeConfig) {
        this.freeConfig = freeConfig;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Same defaulting as getOriginPrice: null or "" becomes "0.00" and is written back to the
     * field.
     */
    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * True only when a server freeConfig exists, its freeType is 0, and the current time lies
     * within startDate and endDate.
     */
    public boolean isLimitFree() {
        if (freeConfig == null) {
            return false;
        }
        if (freeConfig.getFreeType() != 0) {
            //freeType不为0，不纳入限免判定
            return false;
        }
        // Both ends are inclusive against System.currentTimeMillis(); with startDate 1000 and
        // endDate 2000, the times 1000 and 2000 count as free while 2001 does not.
        long currentTime = System.currentTimeMillis();
        long startDate = freeConfig.getStartDate();
        long endDate = freeConfig.getEndDate();
        return currentTime >= startDate && currentTime <= endDate;
    }

    /**
     * Shares the null and freeType guards of isLimitFree but ignores the date window; past those
     * guards the result is whatever EshopPayManager.isLimitFree returns for true and this bean's
     * userType.
     */
    public boolean isRightUser() {
        if (freeConfig == null) {
            return false;
        }
        if (freeConfig.getFreeType() != 0) {
            //freeType不为0，不纳入限免判定
            return false;
        }
        return EshopPayManager.get().isLimitFree(true, getUserType());
    }

    public void setLocalLimitFree(boolean localLimitFree) {
        this.localLimitFree = localLimitFree;
    }

    /**
     * Independent of isLimitFree and isRightUser; returns whatever setLocalLimitFree last stored,
     * false by default.
     */
    public boolean isLocalLimitFree() {
        return localLimitFree;
    }

    /**
     * Parses by passing the JSON string to the creator returned by PayDataFactory.get().create(),
     * so which fields get filled depends on that creator.
     */
    @Deprecated
    public static EshopPayDataBean convertFromDetail(String json) {
        return PayDataFactory.get().create().createData(json);
    }

    public String getRxGoodsId() {
        return rxGoodsId;
    }

    public void setRxGoodsId(String rxGoodsId) {
        this.rxGoodsId = rxGoodsId;
    }

    public void setOriginGoodsType(int originGoodsType) {
        this.originGoodsType = originGoodsType;
    }

    public int getOriginGoodsType() {
        return originGoodsType;
    }

    /**
     * May return null; unlike getModuleIdList, this getter creates no default list.
     */
    public List<ProductDetailBean> getPurchasedDataList() {
        return purchasedDataList;
    }

    public void setPurchasedDataList(List<ProductDetailBean> purchasedDataList) {
        this.purchasedDataList = purchasedDataList;
    }
}
