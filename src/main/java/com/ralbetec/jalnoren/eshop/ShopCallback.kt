/*
 * Contract the host app implements so the shop module can hand off platform work: payments,
 * restoring purchases, feedback, legal pages, reward videos, unread counts, price lookup and
 * exposure tracking. Results come back through return values or through the lambdas and RxJava
 * Consumer passed in. Default bodies let implementers skip local caching of page JSON and the
 * reloading of pay info.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import io.reactivex.functions.Consumer
import org.json.JSONException

interface ShopCallback {

    /**
     * These PAY_STATE codes are numbered separately from PayState. Purchased is 2 here but 3
     * there, so the two sets cannot be swapped for each other.
     */
    companion object {

        /**
         * 支付成功
         */
        const val PAY_STATE_PURCHASED = 2
        /**
         * vip激活
         */
        const val PAY_STATE_VIP = 3

        /**
         * 限时免费状态
         */
        const val PAY_STATE_LIMIT_FREE = 4

        /**
         * 广告状态
         */
        const val PAY_STATE_AD = 6

        const val FROM_HOME = 0
        const val FROM_DETAIL = 1
        //协议底部
        const val PROTOCOL_TYPE_BOTTOM = 0
        //协议顶部
        const val PROTOCOL_TYPE_TOP_BANNER = 1
    }

    fun gameCallback(bean: EshopUnlockBean?)

    fun isShowRestore(): Boolean

    fun isShowContactUs(): Boolean

    fun onCloseShop(source: String, isUnlockSuccess: Boolean)

    fun onPay(activity: Activity, payInfo: EshopPayDataBean, analyse: EshopAnalyse)

    fun onRestorePurchases(activity: Activity)

    fun onUserFeedback(activity: Activity)

    fun onPayCallback(unLockType: Int, success: Boolean, msg: String)

    fun getComProductInfo(ids: MutableList<String>, customer: Consumer<MutableMap<String, String>>)

    //隐私政策
    fun onPrivacyPolicy(activity: Activity)

    //用户协议
    fun onTermsOfService(activity: Activity)

    fun onTransactionRecord(activity: Activity)

    fun preloadRewardVideo()

    fun isRewardLoad(): Boolean

    fun showRewordVideo(
        isOpenNetworkValidation: Boolean,
        isOpenTrafficValidation: Boolean
    ): Boolean

    fun registerUnreadNumber(onChange: (Int) -> Unit)

    fun unregisterUnreadNumber()

    fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit)

    @Throws(JSONException::class)
    fun onRewardResult(isAward: Boolean)

    fun getPrice(packageID: String): String

    fun openProtocol(url: String, position: Int, from: Int)

    /**
     * By default no locally stored page JSON is returned, and the two setters below discard what
     * they receive.
     */
    fun getShopPageJsonFromLocal(): String = ""

    fun getShopDetailJsonFromLocal(): String = ""

    fun setShopPageJsonToLocal(json: String) {}

    fun setShopDetailJsonFromLocal(json: String) {}

    fun hasCache(): Boolean

    fun onExposure(type: Int, protocol: String)//protocol为具体的值，根据类型传递

    fun reloadPayInfo(): Boolean {
        return false
    }

    fun needLimitMemoryUsage(): Boolean
}
