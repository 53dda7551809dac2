package com.jalnoren.plugin.shop

import android.app.Activity
import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IShop
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory

/**
 * Description：商城模块（"Shop"），宿主回调为 ShopHost
 */
class PluginShop(context: Context) : AppModule<IShop>(context), IShop {

    override fun desc() = "商城"

    override fun getModuleName() = "Shop"

    override fun getModuleImpl(): IShop = this

    /**
     * EshopPayManager 只在第一次使用时取一次回调，所以先交给 ShopManager
     */
    override fun initSDK() {
        super.initSDK()
        ShopManager.setCallback(ShopHost)
    }

    private fun toConfig(info: IShop.ShopInfoBean) = EshopConfigBean().apply {
        moduleId = info.moduleID
        goodsId = info.goodsID
        propsTotalNum = info.propsTotalNum
        gameFreeConfig = info.freeConfig
    }

    override fun openShop(activity: Activity, info: IShop.ShopInfoBean) {
        ShopHost.resultSent = false
        ShopManager.openShopActivity(activity, toConfig(info))
    }

    override fun openShopDetail(activity: Activity, info: IShop.ShopInfoBean) {
        ShopHost.resultSent = false
        ShopManager.openShopDetailActivity(activity, toConfig(info))
    }

    override fun vipPurchase(productId: String) {
        JalnorenPayManager.pay(PayMethodData.createPurchasingData(productId))
    }

    override fun isInShopCenter() = ShopManager.isInShopCenter()

    override fun alreadyPayList(): List<OwnPurchaseBean> = JalnorenPayManager.queryPurchases()

    override fun getSkuDetail(forceRequest: Boolean, fun1: (skuList: List<SkuDetailBean>?) -> Unit) {
        InAppDataFactory.get().create().getInAppGoods({ product: InAppProductBean? ->
            fun1(product?.inAppGoodsInfoList?.map {
                SkuDetailBean(it.goodsID.toString(), it.inAppProductID, it.goodsName, it.description, it.price,
                    it.originalPrice, it.moduleIDList).apply {
                    goodsId = it.goodsID.toString()
                    isDefault = it.isDefault
                    isRecommend = it.isRecommend
                }
            })
            null
        }, forceRequest)
    }
}
