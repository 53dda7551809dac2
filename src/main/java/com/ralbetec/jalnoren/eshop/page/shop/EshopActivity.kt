package com.ralbetec.jalnoren.eshop.page.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerViewAdapter
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.AutoLayout

/**
 * 商城首页：分组（banner 或商品网格）加页脚；商品的购买与解锁按详情页的同一组状态处理
 */
class EshopActivity : BaseActivity(), UiCallback {

    companion object {
        private const val KEY_PROPS_TOTAL_NUM = "KEY_PROPS_TOTAL_NUM"

        fun toActivity(activity: Activity, info: EshopConfigBean?) {
            if (info == null) return
            // 试玩配置与道具数在打开前交给 FreeTryManager，与详情页相同
            val gameFreeConfig: GameFreeConfigBean? = JsonUtil.fromJson(info.gameFreeConfig, GameFreeConfigBean::class.java)
            if (gameFreeConfig != null) {
                FreeTryManager.get().setDataSet(JsonUtil.toJson(listOf(gameFreeConfig)))
            }
            activity.startActivity(Intent(activity, EshopActivity::class.java)
                .putExtra(KEY_PROPS_TOTAL_NUM, info.propsTotalNum))
        }
    }

    var isUnLockSuccess = false

    private lateinit var goodsList: LinearLayout
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var errorLayout: ErrorLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eshop_activity)
        ShopManager.setShopCenterState(true)
        FreeTryManager.get().propsTotalNum = intent.getIntExtra(KEY_PROPS_TOTAL_NUM, 0)
        goodsList = findViewById(R.id.goods_list)
        loadingLayout = findViewById(R.id.layout_loading)
        errorLayout = findViewById(R.id.layout_error)
        errorLayout.setOnRetry { loadData() }
        findViewById<View>(R.id.button_close).setOnClickListener { finish() }
        ShopManager.callback?.onExposure(1, "")
        loadData()
    }

    private fun loadData() {
        loadingLayout.showLoading()
        errorLayout.hideLayout()
        if (ShopManager.isInternationalApp()) {
            // 页面数据与商品数据都到了才显示
            EshopRemoteManager.INSTANCE.requestPageDataInGoogle(object : EshopRemoteManager.RequestListener {
                override fun onSuccess() {
                    EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(listener)
                }

                override fun onFail() = listener.onFail()
            })
        } else {
            EshopRemoteManager.INSTANCE.request(listener)
        }
    }

    private val listener = object : EshopRemoteManager.RequestListener {
        override fun onSuccess() {
            loadingLayout.hideLoading()
            showPage()
        }

        override fun onFail() {
            loadingLayout.hideLoading()
            errorLayout.showNoNet()
        }
    }

    private fun showPage() {
        goodsList.removeAllViews()
        val config = UiConfig(AutoLayout.getPhoneWidth(), AutoLayout.getPhoneHeight())
        for (group in EshopRemoteManager.INSTANCE.pageData?.areaList.orEmpty()) {
            goodsList.addView(if (group.isBanner()) GoodsBannerView(this, config, this).apply { setData(group) }
            else createGrid(group, config))
        }
        goodsList.addView(FootView(this, config, this))
    }

    private fun createGrid(group: GoodsGroupData, config: UiConfig): View {
        group.items.forEach {
            it.setGroupName(group.areaName)
            it.setGroupId(group.areaID)
        }
        val grid = GridRecyclerView(this, null)
        val adapterConfig = GridRecyclerViewAdapter.GridViewConfig(true, (20 * AutoLayout.getUnitSize()).toInt(), config.getItemHeight())
        grid.setAdapter(GridRecyclerViewAdapter(group.items, adapterConfig) { parent, position ->
            GoodsItemView(parent.context, group.items[position], config, this)
        })
        grid.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getItemHeight() * 2)
        return grid
    }

    override fun checkPayState(version: String, isLimitFree: Boolean, payDataBean: EshopPayDataBean?): Int {
        if (ShopManager.callback == null) return 0
        return EshopPayManager.get().checkPayState(payDataBean)
    }

    override fun onGoodsClick(state: Int, moduleId: String, goods: GoodsData, view: View?) {
        ShopManager.openShopDetailActivity(this, EshopConfigBean().apply {
            goodsId = goods.getGoodsId()
            this.moduleId = goods.getModuleId()
            isNeedClear = false
        })
    }

    override fun onGoodsPayButtonClick(state: Int, payDataBean: EshopPayDataBean?, moduleId: String, goods: GoodsData,
                                       btnState: String, goodsState: String) {
        val result = EshopActivityCallbackOnGoodsPayButtonClickClosure(this, goods)
        when (state) {
            4 -> EshopPayManager.get().toPay(this, payDataBean ?: return, EshopAnalyse(true,
                goods.getPayEvent("商城首页"), goods.getClickFeedbackAction(), goods.getAioInfo()
            ).apply { setFromView(goods.getFrom()) }, true)
            1 -> unlock(EshopUnlockBean.UnlockType.LIMIT_FREE, moduleId, result)
            2 -> unlock(EshopUnlockBean.UnlockType.VIP, moduleId, result)
            3 -> unlock(EshopUnlockBean.UnlockType.ALREADY_BUY, moduleId, result)
            5 -> ToastUtil.showToastShort(R.string.eshop_version_error)
            6 -> {
                val freeTry = FreeTryManager.get().getFreeTryImp(goods.getGoodsId())
                if (freeTry.freeTry(goods.getGoodsId())) {
                    freeTry.afterReward(goods.getGoodsId(), moduleId) { result(it); null }
                }
            }
        }
    }

    private fun unlock(type: Int, moduleId: String, result: (Boolean) -> Unit) {
        val callback = ShopManager.callback ?: return
        callback.gameCallback(EshopUnlockBean.create(type, moduleId))
        result(true)
    }

    override fun onBannerClick(goods: GoodsData) = onGoodsClick(0, goods.getModuleId(), goods, null)

    override fun getButtonUrl(isBig: Boolean) = ""

    override fun isShowDetailPage() = false

    override fun isShowContactUs() = ShopManager.callback?.isShowContactUs() ?: false

    override fun isShowRestore() = ShopManager.callback?.isShowRestore() ?: false

    override fun onPrivacyPolicy() {
        ShopManager.callback?.onPrivacyPolicy(this)
    }

    override fun onTermsOfService() {
        ShopManager.callback?.onTermsOfService(this)
    }

    override fun onUserFeedback() {
        ShopManager.callback?.onUserFeedback(this)
    }

    override fun onRestorePurchases() {
        ShopManager.callback?.onRestorePurchases(this)
    }

    override fun onTransactionRecord() {
        ShopManager.callback?.onTransactionRecord(this)
    }

    override fun finish() {
        super.finish()
        ShopManager.setShopCenterState(false)
        try {
            ShopManager.callback?.onCloseShop("商城首页", isUnLockSuccess)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
