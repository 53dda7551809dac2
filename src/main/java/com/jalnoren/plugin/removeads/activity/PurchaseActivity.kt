/*
 * Shows a purchase screen for removing ads, choosing between a single-product layout and a
 * two-product layout that adds an unlock_all option. In either layout, the close and buy buttons
 * share one click listener guarded by ClickUtils.isFastDoubleClick. Buy clicks start
 * GooglePlayPurchasesPao.pay with a product id and an Observer that toasts the outcome and closes
 * the screen on success. Prices are requested through getSkuDetails and posted to the views,
 * replacing loading placeholders. In the two-product layout, the unlock_all button starts a
 * breathing animation once its price arrives, and finish releases it.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.baseservice.R
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.AnimationManager
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseAllBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseBinding
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.ShopPao
import com.jalnoren.util.ToastUtil
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import rx.Observer

/**
 * 划除广告页面
 */
class PurchaseActivity : BaseAppActivity() {

    /**
     * Set only by the two-product layout; in the single layout it stays null when finish passes it
     * to releaseBreathingAnimation.
     */
    private var payButton: View? = null

    override fun initContentView(): View {
        val layoutInflater = LayoutInflater.from(this)
        // The single layout is used when no pay plugin is present or ShopPao.exit() returns true;
        // otherwise both products are offered.
        return if (JalnorenPayManager.getPlugin() == null || ShopPao.exit()) {
            buildSinglePurchaseView(layoutInflater)
        } else {
            buildAllPurchaseView(layoutInflater)
        }
    }

    /**
     * Releasing here covers every path that closes the screen through finish: the close button, a
     * successful purchase and any other caller.
     */
    override fun finish() {
        AnimationManager.releaseBreathingAnimation(payButton)
        super.finish()
    }


    private fun buildSinglePurchaseView(layoutInflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseBinding.inflate(layoutInflater)
        // One listener serves both buttons and tells them apart by identity; a click that comes
        // too soon after the previous one is dropped.
        val onClickListener = View.OnClickListener { v ->
            if (ClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            if (v == binding.vClose) {
                finish()
            } else if (v == binding.layoutBtnRemoveAds) {
                // A fresh Observer is built for each buy click; success shows a toast and closes
                // the screen, while failure only toasts, leaving the screen open for another try.
                val subscriber = object : Observer<String> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_fail))
                    }

                    override fun onNext(purchaseType: String) {
                        ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_success))
                        finish()
                    }
                }
                val payMethodData = PayMethodData.createPurchasingData("remove_ads")
                GooglePlayPurchasesPao.pay(payMethodData, subscriber)
            }
        }
        // Each button gets its own touch listener for press feedback alongside the shared click
        // listener.
        binding.vClose?.setOnTouchListener(SingleCloseTouchListener())
        binding.vClose?.setOnClickListener(onClickListener)
        binding.layoutBtnRemoveAds?.setOnTouchListener(SinglePurchaseTouchListener())
        binding.layoutBtnRemoveAds?.setOnClickListener(onClickListener)
        // The price request starts as soon as the view is built; until it answers, the loading
        // view stays in place.
        getReplaceAdsPrice(binding)

        return binding.root
    }

    /**
     * Requests details for remove_ads only; on error, or when no matching entry comes back,
     * nothing changes and the loading indicator remains visible.
     */
    private fun getReplaceAdsPrice(binding: LayoutRemoveAdsPurchaseBinding?) {
        val skuList = arrayListOf("remove_ads")
        GooglePlayPurchasesPao.getSkuDetails(skuList,
            object : Observer<List<SkuDetailBean>?> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                }

                override fun onNext(skuList: List<SkuDetailBean>?) {
                    skuList?.let {
                        for (item in it) {
                            if (item.sku == "remove_ads") {
                                // View changes are posted through HandlerUtil instead of being
                                // made inside the Observer callback itself.
                                HandlerUtil.post {
                                    // 加载中的效果 加入接口返回的价格

                                    binding?.vPriceLoading?.visibility = View.GONE
                                    binding?.tvNoAdsPrice?.visibility = View.VISIBLE
                                    binding?.tvNoAdsPrice?.text = item.price
                                }
                                // Stops at the first remove_ads entry, so any later duplicate is
                                // ignored.
                                break
                            }
                        }
                    }
                }
            })
    }

    private fun buildAllPurchaseView(layoutInflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseAllBinding.inflate(layoutInflater)

        // One Observer is shared by both products, so the result does not depend on which product
        // was bought; on success the screen is closed before the toast is shown.
        val subscriber = object : Observer<String> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_fail))
            }

            override fun onNext(purchaseType: String) {

                finish()
                ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_success))
            }
        }
        // Maps each button to its action: layoutBtnRemoveAds buys remove_ads, layoutBtnPurchaseAll
        // buys unlock_all, and vClose just closes.
        val onClickListener = View.OnClickListener { v: View ->
            if (ClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            if (v == binding.vClose) {
                finish()
            } else if (v == binding.layoutBtnRemoveAds) {
                val payMethodData = PayMethodData.createPurchasingData("remove_ads")
                GooglePlayPurchasesPao.pay(payMethodData, subscriber)
            } else if (v == binding.layoutBtnPurchaseAll) {
                val payMethodData = PayMethodData.createPurchasingData("unlock_all")
                GooglePlayPurchasesPao.pay(payMethodData, subscriber)
            }
        }
        binding.vClose.setOnTouchListener(AllCloseTouchListener())
        binding.vClose.setOnClickListener(onClickListener)
        binding.layoutBtnRemoveAds.setOnTouchListener(AllRemoveAdsTouchListener())
        binding.layoutBtnRemoveAds.setOnClickListener(onClickListener)
        binding.layoutBtnPurchaseAll.setOnTouchListener(AllUnlockTouchListener())
        binding.layoutBtnPurchaseAll.setOnClickListener(onClickListener)
        // Kept so that finish can release the breathing animation started in getPriceList.
        payButton = binding.layoutBtnPurchaseAll
        getPriceList(binding)
        return binding.root
    }


    companion object {

        /**
         * Starts this screen from the given activity with a plain explicit intent and no extras.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, PurchaseActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * 获取商品价格列表
     */
    private fun getPriceList(binding: LayoutRemoveAdsPurchaseAllBinding) {
        // Both prices are requested in one call. Each matching entry updates its own pair of
        // views, so one price can appear while the other keeps loading.
        val skuList = arrayListOf("remove_ads", "unlock_all")
        GooglePlayPurchasesPao.getSkuDetails(
            skuList,
            object : Observer<List<SkuDetailBean>?> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                override fun onNext(skuList: List<SkuDetailBean>?) {
                    skuList?.let {
                        for (item in it) {
                            // There is no break here: every entry in the list is handled, and a
                            // repeated sku posts its update again.
                            when (item.sku) {
                                "remove_ads" -> {
                                    HandlerUtil.post {
                                        // 加载中的效果 加入接口返回的价格
                                        binding.vNoAdPriceLoading.visibility = View.GONE
                                        binding.tvNoAdsPrice.visibility = View.VISIBLE
                                        binding.tvNoAdsPrice.text = item.price
                                    }
                                }
                                "unlock_all" -> {
                                    HandlerUtil.post {

                                        // 动画在价格更新后面
                                        AnimationManager.releaseBreathingAnimation(binding.layoutBtnPurchaseAll)
                                        AnimationManager.setBreathingAnimation(binding.layoutBtnPurchaseAll)

                                        // 加载中的效果 加入接口返回的价格
                                        binding.vPurchaseAllPriceLoading.visibility = View.GONE
                                        binding.tvPurchaseAllPrice.visibility = View.VISIBLE
                                        binding.tvPurchaseAllPrice.text = item.price
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * These five touch listeners are empty subclasses of OnScaleAndSoundTouchListener; none adds
     * behaviour, and each button gets its own listener type.
     */
    class AllUnlockTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

    class AllRemoveAdsTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

    class AllCloseTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

    class SinglePurchaseTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

    class SingleCloseTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

}
