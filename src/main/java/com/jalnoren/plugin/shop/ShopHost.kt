package com.jalnoren.plugin.shop

import android.app.Activity
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.listeners.VerifyListener
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings
import com.ralbetec.jalnoren.agreement.core.common.AgreementUrlConfig
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper
import io.reactivex.functions.Consumer
import org.json.JSONObject
import rx.Observer

/**
 * 商城的宿主：购买走 Google Play（GooglePlayPurchasesPao），解锁结果经 JalnorenPayManager 交给游戏
 */
object ShopHost : ShopCallback {

    /**
     * 本次打开商城后是否已把成功结果交给游戏
     */
    var resultSent = false

    private fun paySucceed(type: String) {
        resultSent = true
        JalnorenPayManager.callbackPaySucceed(type)
    }

    /**
     * 解锁类型 0 会员、1 已购买：永久；2 限时免费：timeLimit；3 试玩：按试玩配置的 unlockTimesType
     */
    override fun gameCallback(bean: EshopUnlockBean?) {
        bean ?: return
        val json = JSONObject(JsonUtil.toJson(bean))
        paySucceed(when (json.optInt("unLockType")) {
            EshopUnlockBean.UnlockType.LIMIT_FREE -> JalnorenPayManager.PURCHASE_TYPE_TIME_LIMIT
            EshopUnlockBean.UnlockType.FREE_TRY -> when (json.optJSONObject("freeConfig")?.optInt("unlockTimesType")) {
                2 -> JalnorenPayManager.PURCHASE_TYPE_ONE_DAY
                3 -> JalnorenPayManager.PURCHASE_TYPE_TIME_UNLOCK
                4 -> JalnorenPayManager.PURCHASE_TYPE_ONCE
                else -> JalnorenPayManager.PURCHASE_TYPE_FOREVER
            }
            else -> JalnorenPayManager.PURCHASE_TYPE_FOREVER
        })
    }

    override fun onPayCallback(unLockType: Int, success: Boolean, msg: String) {
        if (!success) return
        paySucceed(if (unLockType == ShopCallback.PAY_STATE_LIMIT_FREE) JalnorenPayManager.PURCHASE_TYPE_TIME_LIMIT
        else JalnorenPayManager.PURCHASE_TYPE_FOREVER)
    }

    override fun onCloseShop(source: String, isUnlockSuccess: Boolean) {
        if (!isUnlockSuccess && !resultSent) JalnorenPayManager.callbackPayFail()
    }

    override fun onPay(activity: Activity, payInfo: EshopPayDataBean, analyse: EshopAnalyse) {
        GooglePlayPurchasesPao.pay(PayMethodData.createPurchasingData(payInfo.getSku()), object : Observer<String> {
            override fun onNext(purchaseType: String) {
                owned(payInfo.getSku(), payInfo.getModuleIdList())
                ShopManager.refreshData(payInfo.getGoodId())
                onPayCallback(ShopCallback.PAY_STATE_PURCHASED, true, purchaseType)
            }

            override fun onError(e: Throwable) {
                LogUtil.e("ShopHost", "pay " + payInfo.getSku() + ": " + e.message)
            }

            override fun onCompleted() {}
        })
    }

    /**
     * 已购的 SKU 与它解锁的模块记入 EshopPayManager（谷歌版的已购判断按模块）
     */
    private fun owned(sku: String, moduleIds: List<String>?) {
        EshopPayManager.get().updatePurchasedModuleId(sku)
        moduleIds?.forEach { EshopPayManager.get().updatePurchasedModuleId(it) }
    }

    /**
     * 商店已购的 SKU 与它的模块：商店的购买不带模块，取商城商品中 inAppProductID 为该 SKU 的商品的模块
     */
    private fun ownedModules(done: (Map<String, List<String>>) -> Unit) {
        InAppDataFactory.get().create().getInAppGoods({ product: InAppProductBean? ->
            done(GooglePlayPurchasesPao.queryPurchases().associate { purchase ->
                purchase.sku to (product?.inAppGoodsInfoList.orEmpty()
                    .filter { it.inAppProductID == purchase.sku }.flatMap { it.moduleIDList.orEmpty() })
            })
            null
        }, false)
    }

    override fun onRestorePurchases(activity: Activity) = ownedModules { modules ->
        modules.forEach { (sku, moduleIds) -> owned(sku, moduleIds) }
        ShopManager.refreshData()
    }

    override fun onTransactionRecord(activity: Activity) = ownedModules { ShopManager.openShopRecordsActivity(activity, it) }

    /**
     * 商店的 SKU 详情（名称、价格）；没有时为空表，页面用服务器的价格
     */
    override fun getComProductInfo(ids: MutableList<String>, customer: Consumer<MutableMap<String, String>>) {
        GooglePlayPurchasesPao.getSkuDetails(ids, object : Observer<List<SkuDetailBean>?> {
            override fun onNext(list: List<SkuDetailBean>?) {
                val map = HashMap<String, String>()
                list?.forEach {
                    map[it.sku ?: it.id] = JSONObject().put("name", it.name).put("des", it.desc).put("price", it.price)
                        .put("priceTag", it.priceTag).put("priceAmountMicros", it.priceAmountMicros)
                        .put("originPrice", it.originalPrice ?: "").toString()
                }
                customer.accept(map)
            }

            override fun onError(e: Throwable) = customer.accept(HashMap())

            override fun onCompleted() {}
        })
    }

    override fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit) {
        VerifyPao.showVerify(1, 8118, "", object : VerifyListener {
            override fun verifySuccessful() = onSuccess()

            override fun verifyFailure(isLock: Boolean) = onFail()
        })
    }

    override fun isShowRestore() = true

    override fun isShowContactUs() = false

    override fun onUserFeedback(activity: Activity) = CommonHelper.openBrowser(AgreementSettings.baseUrl + "web/feedback.html")

    override fun onPrivacyPolicy(activity: Activity) = CommonHelper.openBrowser(AgreementUrlConfig.Urls.privacyUrl())

    override fun onTermsOfService(activity: Activity) = CommonHelper.openBrowser(AgreementUrlConfig.Urls.userAgreementUrl())

    override fun openProtocol(url: String, position: Int, from: Int) = CommonHelper.openBrowser(url)

    override fun preloadRewardVideo() = AdManager.rewordVideo.load()

    override fun isRewardLoad() = AdManager.rewordVideo.isLoaded()

    /**
     * 结果由广告模块经 RxBus TAG_KEY_REWARD_RESULT 送回
     */
    override fun showRewordVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean): Boolean {
        val loaded = AdManager.rewordVideo.isLoaded()
        AdManager.rewordVideo.show(isOpenNetworkValidation, isOpenTrafficValidation)
        return loaded
    }

    /**
     * 未读数不会变化
     */
    override fun registerUnreadNumber(onChange: (Int) -> Unit) {}

    override fun unregisterUnreadNumber() {}

    override fun onRewardResult(isAward: Boolean) = LogUtil.e("ShopHost", "reward result $isAward")

    override fun getPrice(packageID: String) = ""

    override fun hasCache() = false

    override fun onExposure(type: Int, protocol: String) = LogUtil.e("ShopHost", "exposure $type $protocol")

    override fun needLimitMemoryUsage() = false
}
