/*
 * Renders one shop goods card: a product image with a placeholder, a title, and a price button
 * whose look follows a pay state. The data constructor builds a pay data bean for the goods id,
 * starts the image load, wires the clicks and calls setData. setData may first ask
 * ShopManager.callback for product info by id, and then fills the title and calls refreshData.
 * refreshData asks the UiCallback for a state, stores it in mState, and redraws the button and the
 * tag. While the view is attached, it listens on the RxBus "HOME_REFRESH_ACTION" channel and
 * reloads pay data, price, state or image for events aimed at its goods id or at every item.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.manager.EshopUiCreator
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.TimeUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GoodsItemView : BaseGoodsItemView {

    /**
     * Receives the click callbacks and answers checkPayState. While it is null, refreshData
     * returns at once, so mState stays -1 and the button is never drawn by state.
     */
    private var action: UiCallback? = null
    /**
     * Set from the config in the data constructor; it stays 0 when no config is given, as does
     * viewHeight.
     */
    private var viewWidth:Int = 0
    private var viewHeight:Int = 0
    /**
     * Passed to the image loader, and chooses the button's bottom margin: 43 units when true, 23
     * when false.
     */
    private var isAutoScaleHeight = false
    private var mData: GoodsData? = null
    private val TAG:String = "GoodsItemView"
    /**
     * Built from the goods id in the constructor and rebuilt by refreshPrice. In the international
     * app it is also rebuilt on every accepted bus event. It may be null, so every use goes
     * through safe calls.
     */
    private var payDataBean: EshopPayDataBean? = null
    /**
     * When true, initImageView skips the whole load, including the reload asked for on a network
     * change.
     */
    internal var isImageLoaded: Boolean = false
    var isLongImage: Boolean = false
    /**
     * Starts at -1 so the first checked refreshData always differs from it and redraws. btnState
     * and goodsState return an empty label for it.
     */
    private var mState = -1

    /**
     * Gets the image size from the loader; onSizeChange reports whether it was present.
     */
    private var sizeListener: ((width: Int, height: Int) -> Unit)? = null
    /**
     * Looked up again on each refreshButton with state 6, and read later by refreshTag and
     * goodsState for that state.
     */
    var freeTry: IEshopFreeTry? = null
    /**
     * Stops a nested refreshData from redrawing while refreshButton and refreshTag run; the
     * finally block always clears it.
     */
    private var isRefreshing = false

    /**
     * 图片
     */
    private val goodsBox: AutoFrameLayout
    private val goodsShareIcon: ImageView
    internal val goodsImage: GoodsImageView
    internal val goodsShadowImage: ImageView

    /**
     * 位置补充占位图
     */
    private val goodsPlaceholder: ImageView
    internal val goodsPlaceholderBox: View

    /**
     * 游戏标题
     */
    private val goodsTitle: AutoStrokeTextView

    /**
     * 购买按钮
     */
    private val goodsButton: View
    private val goodsButtonBackground: ImageView
    private val goodsButtonContent: View
    private val goodsButtonLoading: View
    private val goodsPurchasedIcon: ImageView

    /**
     * 现价，老价格
     */
    private val goodsPrice: AutoStrokeTextView
    private val goodsOldPrice: AutoStrokeTextView

    /**
     * 标签
     */
    private val goodsTag: ImageView

    /**
     * 奖励提示文案
     */
    private val rewardTips: AutoStrokeTextView
    private val rewardContainer: View

    /**
     * The init block runs after this super call, so every constructor chain inflates the child
     * views exactly once.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    constructor(context: Context)
            : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    /**
     * Runs after this(context), so the child views already exist. The fields must be set before
     * initImageView, initListener and setData, because these read isAutoScaleHeight, sizeListener,
     * action and payDataBean.
     */
    constructor(context: Context, data: GoodsData, config: UiConfig?, action: UiCallback?, isAutoScaleHeight: Boolean = false, sizeListener: ((width: Int, height: Int) -> Unit)? = null)
            : this(context) {
        mData = data
        // Must exist before setData, which copies its original and current prices into the data.
        payDataBean = PayDataFactory.get().create().createData(data.getGoodsId())
        this@GoodsItemView.action = action
        this.viewWidth = config?.getGroupWidthWithoutMargin() ?: 0
        this.viewHeight = config?.getItemHeight() ?: 0
        this.isAutoScaleHeight = isAutoScaleHeight
        this.sizeListener = sizeListener
        initImageView(data)
        initListener(data)
        setData(data)
    }

    /**
     * Passed to checkPayState; it is "0" when there is no data.
     */
    private fun getVersion():String{
        return mData?.getVersion()?:"0"
    }

    private fun getModuleId():String{
        return mData?.getModuleId()?:""
    }

    /**
     * A one-element list; when there is no data it holds the empty module id.
     */
    private fun getModuleIds():List<String>{
        return listOf(getModuleId())
    }

    private fun getProductId():String{
        return mData?.getInAppProductID()?:""
    }

    /**
     * Turning off clipping lets children draw past their parent's bounds, such as the shadow moved
     * down by 10 units below.
     */
    init {
        AutoFrameLayout.inflate(getContext(), R.layout.eshop_layout_goods_item, this)
        clipChildren = false
        clipToPadding = false
        goodsBox = findViewById(R.id.goods_box)
        goodsShareIcon = findViewById(R.id.share_icon)
        goodsImage = findViewById(R.id.goods_image)
        goodsShadowImage = findViewById(R.id.goods_shadow_image)
        goodsPlaceholder = findViewById(R.id.goods_placeholder)
        goodsPlaceholderBox = findViewById(R.id.goods_placeholder_box)
        goodsTitle = findViewById(R.id.goods_title)
        goodsButton = findViewById(R.id.goods_button)
        goodsButtonBackground = findViewById(R.id.goods_button_background)
        goodsButtonContent = findViewById(R.id.goods_button_content)
        goodsButtonLoading = findViewById(R.id.goods_button_loading)
        goodsPurchasedIcon = findViewById(R.id.icon_purchased)
        goodsPrice = findViewById(R.id.goods_price)
        goodsOldPrice = findViewById(R.id.goods_old_price)
        goodsTag = findViewById(R.id.goods_tag)
        rewardTips = findViewById(R.id.tvTips)
        rewardContainer = findViewById(R.id.rlRewardTips)
        goodsShadowImage.translationY = 10 * AutoLayout.getUnitSize()
        // For these four languages the title keeps one line. That also skips the shrink-to-fit
        // check in initContentView, which runs only when maxLines is not 1.
        if(LanguageUtil.getLanguage() == "zh"
            || LanguageUtil.getLanguage() == "zht"
            || LanguageUtil.getLanguage() == "ja"
            || LanguageUtil.getLanguage() == "ko") {
            goodsTitle.setMaxLines(1)
        }
    }

    /**
     * 设置数据
     */
    override fun setData(data: GoodsData) {
        // Writes into mData, which the constructor and refreshPrice set to the same object passed
        // here. An exception from the bean is printed and the rest still runs.
        super.setData(data)
        try {
            if (payDataBean != null) {
                mData?.setOriginPrice(payDataBean!!.getOriginPrice())
                mData?.setPrice(payDataBean!!.getPrice())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val callback: ShopCallback? = ShopManager.callback
        // When the callback asks for a reload, the button shows its loading view at the short
        // width until the product info returns. Otherwise the title is filled at once with the
        // goods name.
        if (callback != null && callback.reloadPayInfo()) {
            goodsButtonContent.visibility = GONE
            goodsButtonLoading.visibility = VISIBLE
            // 373 units, the same short width that refreshBtnUi uses.
            var btnWidth = (373 * AutoLayout.getUnitSize()).toInt()
            val btnMarginBottom = ((if (isAutoScaleHeight) 43 else 23) * AutoLayout.getUnitSize()).toInt()
            (goodsButton.layoutParams as RelativeLayout.LayoutParams).setMargins(
                0,
                0,
                0,
                btnMarginBottom
            )
            UIUtils.setViewWidth(goodsButton, btnWidth)
            UIUtils.setViewWidth(goodsButtonBackground, btnWidth)
            goodsButtonBackground.setImageResource(R.drawable.eshop_goods_item_button_short)
            val payInId = payDataBean?.getSku()
            val originId = getProductId()
            // Holds the SKU first, then the product id only if it is non-empty and differs. For
            // example, SKU "a" with product "a" gives ["a"], and an empty SKU with product "b"
            // gives ["b"].
            val ids=ArrayList<String>()
            if(!TextUtils.isEmpty(payInId))
                ids.add(payInId!!)
            if(!TextUtils.equals(payInId,originId) && !TextUtils.isEmpty(originId))
                ids.add(originId)
            // The reply maps each id to a JSON string. Lookups use the SKU and product id even
            // when either is missing.
            callback.getComProductInfo(ids) {
                var name: String? = ""
                var payInNode = it.get(payInId)
                var originProduct :String? = it.get(originId)
                // When there is no info for the SKU, the button content is shown again only
                // outside the international app. The empty name makes the title fall back to the
                // goods name.
                if(TextUtils.isEmpty(payInNode)){
                    if(!ShopManager.isInternationalApp()) {
                        goodsButtonContent.visibility = VISIBLE
                        goodsButtonLoading.visibility = GONE
                    }
                    initContentView(data, name)
                }else{
                    var payInInfoBean:EshopComInfoBean = JsonUtil.fromJson(payInNode, EshopComInfoBean::class.java)
                    var comInfo :EshopComInfoBean?=null
                    if(!TextUtils.isEmpty(originProduct)){
                        comInfo=JsonUtil.fromJson(originProduct, EshopComInfoBean::class.java)
                    }
                    // The price tag comes from the bean's non-blank tag first. Failing that, the
                    // international app parses it from the price, and otherwise it is the
                    // price-unit string resource.
                    data.priceTag(if (payInInfoBean.getPriceTag().isNotBlank()) {
                        payInInfoBean.getPriceTag()
                    } else if (ShopManager.isInternationalApp()) {
                        data.parsePriceTag(payInInfoBean.getPrice())
                    } else {
                        BBHelper.getAppContext().getString(R.string.eshop_price_unit)
                    })

                    // The international app takes the original price from the micros amount;
                    // otherwise it takes the bean's origin price.
                    if (ShopManager.isInternationalApp()){
                        data.setFormatOriginPrice(payInInfoBean.getPriceAmountMicros())
                        data.setPrice(payInInfoBean.getPrice())
                    }else{
                        data.setOriginPrice(payInInfoBean.getOriginPrice())
                        data.setPrice(payInInfoBean.getPrice())
                    }

                    goodsButtonContent.visibility = VISIBLE
                    goodsButtonLoading.visibility = GONE
                    // The name comes from the original product first, then from the SKU's info;
                    // when both are empty it stays "", and the goods name is used.
                    if(!TextUtils.isEmpty(comInfo?.getName())){
                        name=comInfo?.getName()
                    }else if(!TextUtils.isEmpty(payInInfoBean.getName())){
                        name=payInInfoBean.getName()
                    }
                    initContentView(data, name)
                }
            }
        } else {
            initContentView(data, "")
        }
    }

    /**
     * 初始化ImageView
     */
    private fun initImageView(data: GoodsData) {
        if (isImageLoaded) return
        val placeholder: Int =
            if (ShopManager.isInternationalApp()) R.drawable.eshop_overseas_placeholder
            else R.drawable.eshop_inland_placeholder
        val goodsImageUrl: String = data.getGoodsImage()

        // The placeholder stays up and the real image stays INVISIBLE, so it keeps its space, with
        // its shadow hidden until the load callbacks act.
        goodsPlaceholder.setImageResource(placeholder)
        goodsPlaceholderBox.visibility = VISIBLE
        goodsShadowImage.visibility = GONE
        goodsImage.visibility = INVISIBLE

        // Success is handed to this closure, built from the image URL and this view.
        val loadSuccess = GoodsItemViewInitImageViewOnSuccessClosure(goodsImageUrl, this)

        goodsImage
            .loadImageUseCacheFirst(context, goodsImageUrl, isAutoScaleHeight,
                object : GoodsImageView.ImageLoaderListener {

                    // Returns true only when a size listener exists to take the new size.
                    override fun onSizeChange(width: Int, height: Int): Boolean {
                        sizeListener?.invoke(width, height)
                        return sizeListener != null
                    }

                    override fun onSuccess(
                        bitmap: Bitmap,
                        isCache: Boolean
                    ) {
                        loadSuccess(bitmap, isCache)
                    }

                    override fun onError(
                        message: String,
                        isCache: Boolean
                    ) {
                        // Only failures outside the cache are recorded, as the URL and message
                        // joined by an underscore.
                        if (!isCache) {
                            //不打印缓存的失败日志
                            EshopAioManager.recordImageLoad(false,"${goodsImageUrl}_${message}")
                        }
                    }

                    override fun onNetworkRequest() {
                        // Counts each network request the loader makes for this image.
                        EshopAioManager.recordHomeImageRequest()
                    }
                })
    }


    /**
     * 初始化事件
     */
    private fun initListener(data: GoodsData) {
        // The named icon is also passed to onGoodsClick, so a shared-element transition can match
        // it.
        ViewCompat.setTransitionName(goodsShareIcon, "shareIcon")
        goodsButton.setOnClickListener {
            // The state, bean and labels are read at click time, not when the listener is set.
            action?.onGoodsPayButtonClick(mState, payDataBean, getModuleId(), data, btnState(), goodsState())
        }
        UIUtils.setButtonAni(goodsBox)
        goodsBox.setOnClickListener {
            action?.onGoodsClick(mState, "", data, goodsShareIcon)
        }
    }

    /**
     * 初始化内容
     */
    private fun initContentView(data: GoodsData, name: String?) {
        // An empty name falls back to the goods name.
        val title: String = if (TextUtils.isEmpty(name)) data.getGoodsName() else name!!
        // Posted so that measuredWidth is known after layout. If the title measured at 36 units is
        // wider than the view, it drops to 28 units; for example, 500 px of text in a 400 px view
        // shrinks.
        goodsTitle.post {
            if (goodsTitle.maxLines != 1) {
                //标题自适应大小
                val textWidth: Int = UIUtils.calculateTextWidth(title, LayoutUtil.getUnitSize(36)).toInt()
                if (textWidth > goodsTitle.measuredWidth) {
                    goodsTitle.setTextUnitSize(28)
                }
            }
            goodsTitle.setStrokeText(title)
        }
        // Passes false so the button and tag redraw even when the state has not changed.
        refreshData(false)
    }

    /**
     * 设置按钮状态
     */
    private fun refreshBtnUi(
        data: GoodsData,
        uiBean: EshopStateUiBean,
        showOrigin: Boolean = true
    ) {
        // Shows the state bean's button text when it has one, otherwise the goods price.
        goodsPrice.setStrokeText(
            if (TextUtils.isEmpty(uiBean.getBtnText())) {
                data.getGoodsPrice()
            } else {
                uiBean.getBtnText()
            }
        )  //现价
        // A malformed stroke colour makes Color.parseColor throw; the only caller chain runs
        // inside refreshData's try.
        goodsPrice.setStrokeColor(Color.parseColor(uiBean.getHomeTextStroke()))

        // In state 1 the second price line shows the current goods price; in other states it shows
        // the original price.
        if (mState == 1) {
            goodsOldPrice.setStrokeText(data.getGoodsPrice())
        } else {
            goodsOldPrice.setStrokeText(data.getGoodsOriginPrice())
        }
        goodsOldPrice.setStrokeColor(Color.parseColor(uiBean.getHomeTextStroke()))
        val btnMarginBottom = ((if (isAutoScaleHeight) 43 else 23) * AutoLayout.getUnitSize()).toInt()
        (goodsButton.layoutParams as RelativeLayout.LayoutParams).setMargins(
            0,
            0,
            0,
            btnMarginBottom
        )

        var isLongBtn: Boolean
        val current = (373 * AutoLayout.getUnitSize()).toInt()  //短的按钮宽度
        goodsOldPrice.visibility = GONE
        val textSize = fitTextView(goodsPrice)
        // The price width includes the 12-unit pad from fitTextView. With a unit of 1 px and price
        // text 188 px wide, this gives 200 + 80 = 280, under 373, so the button is short. Adding
        // an old price of 88 px gives 280 + 100 + 11 = 391, so the button is long.
        var textAllWidth: Float = textSize + 80 * AutoLayout.getUnitSize()
        if (data.isShowOriginPrice() && showOrigin) {
            goodsOldPrice.visibility = VISIBLE
            val oldPriceTextSize = fitTextView(goodsOldPrice)
            textAllWidth = textAllWidth + oldPriceTextSize + ((11) * AutoLayout.getUnitSize()).toInt()
        } else {
            goodsOldPrice.visibility = GONE
        }
        isLongBtn = current < textAllWidth  //短的按钮宽度 < 现价或原价文本宽度，则为长按钮
        // Data that is not broad always gets the short button, and its old price is hidden again.
        if (isLongBtn && !data.isBroad()) {  //不是长游戏的，则按照短按钮处理
            goodsOldPrice.visibility = GONE
            isLongBtn = false
        }
        var bg: String?
        bg = if (isLongBtn) {
            uiBean.getHomeLongImg()
        } else {
            uiBean.getHomeBtnImg()
        }
        val defaultHomeLongBtn: Int
        val w = (710 * AutoLayout.getUnitSize()).toInt()

        // The long button is 710 units with the reward box sized for 730; the short one uses 373
        // for both. The default image follows the same choice.
        if (isLongBtn) {
            UIUtils.setViewWidth(goodsButton, w)
            UIUtils.setViewWidth(goodsButtonBackground, w)
            LayoutUtil.adapterView4RL(rewardContainer, 730.0f, 0.0f)
            defaultHomeLongBtn = uiBean.getDefaultHomeLongBtn()
        } else {
            UIUtils.setViewWidth(goodsButton, current)
            UIUtils.setViewWidth(goodsButtonBackground, current)
            LayoutUtil.adapterView4RL(rewardContainer, 373.0f, 0.0f)
            defaultHomeLongBtn = uiBean.getDefaultHomeBtn()
        }

        // A blank remote image uses the default resource. Otherwise the default serves as both
        // placeholder and error image, and a load exception is printed.
        if (bg.isNullOrBlank()) {
            goodsButtonBackground.setImageResource(defaultHomeLongBtn)
        } else {
            try {
                EshopImageLoadManager.loadImage(
                    goodsButtonBackground,
                    bg,
                    defaultHomeLongBtn,
                    defaultHomeLongBtn
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData(check: Boolean = true) {
        if (action == null)
            return
        // When there is no bean, the limit-free flag passed on is false; when no state comes back,
        // 0 is used.
        val state =
            action?.checkPayState(getVersion(), payDataBean?.isLimitFree() ?: false, payDataBean) ?: 0
        // Redraws when unchecked or when the state changed, and only if no redraw is running, so a
        // nested call from refreshButton or refreshTag is dropped.
        if ((!check || state != mState) && !isRefreshing) {
            try {
                isRefreshing = true
                mState = state
                refreshButton(mState)
                refreshTag(mState, getData())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isRefreshing = false
            }
        }

        // Runs only in the international app, with state 3 and original goods type 1. The module
        // broadcast happens once, because the flag is cleared right after it.
        if (ShopManager.isInternationalApp() && mState == 3 && payDataBean?.getOriginGoodsType() == 1) {
            if(refreshPruchased) {
                EshopLogUtil.e("谷歌商品-发送解锁全部的事件", JsonUtil.toJson(payDataBean))
                EshopLogUtil.e("谷歌商品-发送解锁全部的事件", JsonUtil.toJson(payDataBean?.getModuleIdList()))
                refreshModuleList()
                refreshPruchased = false
            }
        }
    }

    /**
     * 1.自己的子模块刷新
     * 2.别人的子模块刷新
     */
    private fun refreshModuleList() {
        // Needs both the bean and the data; otherwise it only logs.
        if (payDataBean != null && mData != null) {
            // Goods type 0 uses only the first module id, and posts a price refresh for every
            // goods in that group.
            if (mData!!.getGoodsType() == 0) {
                EshopLogUtil.e("支付成功回调", "refreshModuleList", "刷新单品数据")
                payDataBean?.getModuleIdList()?.apply {
                    EshopRemoteManager.INSTANCE.getGroupDetail(this[0]).forEach { next ->
                        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM_PRICE", next.goodsID.toString()))
                    }
                }
            } else {
                // Other goods types walk every module id and refresh every goods found there
                // except this one. Goods of type 0 go through ShopManager.refreshData, and the
                // rest get a state-and-price bus event.
                payDataBean?.getModuleIdList()!!.forEach { moduleId ->
                    //通知模块刷新按钮&&所有子模块按钮
                    EshopRemoteManager.INSTANCE.getDetailByModuleId(moduleId).forEach { inner ->
                        if (TextUtils.equals(inner?.goodsID.toString(), mData?.getGoodsId())) {
                            // do noting
                        } else {
                            when (inner?.goodsType) {
                                0 -> {
                                    EshopLogUtil.e("refreshModuleList", "刷新含有子模块的单品：数据是:${JsonUtil.toJson(inner)}")
                                    ShopManager.refreshData(inner!!.goodsID.toString())
                                }
                                else -> {
                                    EshopLogUtil.e("refreshModuleList", "刷新含有子模块的组合商品：数据是:${JsonUtil.toJson(inner)}")
                                    RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM_STATE_AND_PRICE", inner!!.goodsID.toString()))
                                }
                            }
                        }
                    }
                }
            }
        } else {
            EshopLogUtil.e("支付成功回调", "refreshModuleList", "数据异常")
        }
    }

    /**
     * 1.按钮显示逻辑
     * 2.按钮显示价格
     */
    private fun refreshButton(state: Int) {
        EshopLogUtil.e("refreshButton", state)
        // The filter is cleared first so the grey from an earlier "else" state does not stay on a
        // button that is now active.
        val iBean = EshopUiCreator.getUi(state)
        goodsButtonBackground.colorFilter = null
        when (state) {
            // 限时免费
            1 -> {
                goodsButton.visibility = VISIBLE
                goodsPurchasedIcon.visibility = GONE
                rewardContainer.visibility = GONE
                refreshBtnUi(mData!!, iBean)
                refreshRewardTips()
            }
            // States 2 and 3 never show the original price.
            2, 3 -> {
                goodsButton.visibility = VISIBLE
                goodsPurchasedIcon.visibility = GONE
                rewardContainer.visibility = GONE
                refreshBtnUi(mData!!, iBean, false)
            }
            4 -> {
                goodsButton.visibility = VISIBLE
                goodsPurchasedIcon.visibility = GONE
                rewardContainer.visibility = GONE
                refreshBtnUi(mData!!, iBean)
            }
            // 免费试玩
            6 -> {
                // With no free-try implementation, the button is shown but refreshBtnUi is
                // skipped, so the price text and background keep their earlier values.
                freeTry = FreeTryManager.get().getFreeTryImp(payDataBean?.getGoodId())
                goodsButton.visibility = VISIBLE
                goodsPurchasedIcon.visibility = GONE
                rewardContainer.visibility = GONE
                freeTry?.apply {
                    refreshBtnUi(mData!!, this.getData(), false)
                }
            }
            else -> {
                // 其余状态按钮置灰
                refreshBtnUi(mData!!, iBean)
                // refreshBtnUi runs first, so the grey stroke colours set below replace the bean's
                // stroke colour. Saturation 0 turns the background greyscale.
                goodsButton.visibility = VISIBLE
                goodsPurchasedIcon.visibility = GONE
                UIUtils.setButtonAniClear(goodsButton)
                goodsButtonBackground.colorFilter =
                    ColorMatrixColorFilter(ColorMatrix().apply {
                        setSaturation(0f)
                    })
                goodsPrice.setStrokeColor(Color.parseColor("#818181"))
                goodsOldPrice.setStrokeColor(Color.parseColor("#818181"))
            }
        }
    }

    private fun refreshRewardTips() {
        // The remaining-days text is built from the free config's end date, which may be null.
        rewardTips.setStrokeText(TimeUtil.getRemainingDays(payDataBean?.getFreeConfig()?.getEndDate()))
    }

    private fun refreshTag(state: Int, data: GoodsData?) {
        if (data == null) return
        val internationalApp = ShopManager.isInternationalApp()
        // The tag is hidden first, and shown again only by the branches below. The title's right
        // margin is 29 units in state 1 and 160 units otherwise.
        goodsTag.visibility = GONE
        val titleRight:Float=if(state==1)29.0f else 160.0f
        (goodsTitle.layoutParams as RelativeLayout.LayoutParams).setMargins(LayoutUtil.unit2Px(29.0f),LayoutUtil.unit2Px(23.0f),LayoutUtil.unit2Px(titleRight),0)
        when (state) {
            1 -> {
                val tag = GoodsData.Tag.LIMITED_TIME_FREE
                goodsTag.visibility = VISIBLE
                goodsTag.setImageResource(if (internationalApp) tag.iconOverseas else tag.iconInland)
            }
            6 -> {
                // State 6 shows the free-try tag when no implementation exists or its type is not
                // -1.
                if (freeTry == null || freeTry!!.getType() != -1) {
                    val tag = GoodsData.Tag.FREE_TRY
                    goodsTag.visibility = VISIBLE
                    goodsTag.setImageResource(if (internationalApp) tag.iconOverseas else tag.iconInland)
                }
            }
            else -> {
                // Other states show the data's own tag if it has one.
                data.getTag()?.apply {
                    val tag = this
                    goodsTag.visibility = VISIBLE
                    goodsTag.setImageResource(if (ShopManager.isInternationalApp()) tag.iconOverseas else tag.iconInland)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes first, then reloads the pay data and price, because values may have changed
        // while the view was detached.
        registerListener()
        refreshPrice()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unsubscribing on detach stops bus events from reaching a view that is off screen.
        unregisterListener()
    }

    /**
     * 1.刷新价格
     * 1.刷新单个商品
     * 1.刷新所有
     */
    private var refreshListener: Subscription? = null
    /**
     * A second attach does not subscribe twice. The checked refreshData redraws only if the state
     * changed while the view was detached.
     */
    private fun registerListener() {
        if (refreshListener != null)
            return

        refreshData()

        // Events are buffered under backpressure and always handled on the main thread.
        refreshListener = RxBus.get()
            .autoUnRegister("HOME_REFRESH_ACTION", Action::class.java)
            .onBackpressureBuffer()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Action>() {
                // Completion and errors are ignored, so a stream error ends the updates without
                // any notice.
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(t: Action) {
                    // Accepts only broadcasts to every item or events naming this goods id.
                    if (TextUtils.equals(t.goodsId, "TAG_REFRESH_ALL_ITEM") || TextUtils.equals(t.goodsId, mData?.getGoodsId())) {
                        EshopLogUtil.e("RX-刷新数据的事件", JsonUtil.toJson(t))
                        if(ShopManager.isInternationalApp()){
                            payDataBean= PayDataFactory.get().create().createData(mData?.getGoodsId())
                        }
                        when (t.key) {
                            "KEY_REFRESH_ITEM_PRICE" -> {
                                // Each handler is posted, so it runs on a later main-loop pass
                                // after the bean has been rebuilt.
                                post { refreshPrice() }
                            }
                            "KEY_REFRESH_ITEM" -> {
                                // A checked refreshData is followed by a module refresh only for
                                // this goods, and by a price reload only for an all-items
                                // broadcast.
                                post {
                                    this@GoodsItemView.refreshData()
                                    if (TextUtils.equals(t.goodsId, mData?.getGoodsId())) {
                                        refreshModuleList()
                                    }
                                    if (TextUtils.equals(t.goodsId, "TAG_REFRESH_ALL_ITEM")) {
                                        refreshPrice()
                                    }
                                }
                            }
                            "KEY_REFRESH_ITEM_WHEN_NET_CHANGE" -> {
                                post {
                                    mData?.apply {
                                        // Reloads the image after a network change, unless
                                        // isImageLoaded is already true.
                                        initImageView(this)
                                    }
                                }
                            }
                            "KEY_REFRESH_ITEM_STATE_AND_PRICE"->{
                                post { refreshPrice() }
                            }
                        }
                    }
                }

            })
    }

    /**
     * Cleared by the one-time module broadcast in refreshData, and by refreshPrice for original
     * goods type 1.
     */
    var refreshPruchased=true//此次重新加载后，不再通知了
    private fun refreshPrice(){
        try {
            // The flag is cleared before setData, so the refreshData it triggers does not
            // broadcast the module list again. An item refreshed by another item's module
            // broadcast also does not start a new broadcast.
            payDataBean= PayDataFactory.get().create().createData(mData?.getGoodsId())
            if (payDataBean!=null &&  payDataBean?.getOriginGoodsType() == 1) {
                refreshPruchased=false
                setData(mData!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterListener() {
        // Setting the field to null lets registerListener subscribe again on the next attach.
        refreshListener?.apply {
            unsubscribe()
            refreshListener = null
        }
    }

    /**
     * 根据实际文本宽度，调整控件宽度
     */
    private fun fitTextView(text: TextView): Int {
        // The width is the text measured at textSize + 1, plus a 12-unit pad. For example, 100 px
        // of text with 1 px units gives 112. refreshBtnUi adds this width up.
        val extended = ((12) * AutoLayout.getUnitSize()).toInt()
        val textWidth = UIUtils.calculateTextWidth(text.text.toString(), text.textSize + 1).toInt()
        val width = extended + textWidth
        UIUtils.setViewWidth(text, width)
        return width
    }

    /**
     * A fixed label per state; states 0 and -1 and any unlisted value give "".
     */
    override fun btnState(): String {
        var btn = ""
        when (mState) {
            1 -> {
                btn = "限时免费"
            }
            2, 3 -> {
                btn = "立即前往"
            }
            4 -> {
                btn = "购买按钮"
            }
            6 -> {
                btn = "免费解锁"
            }
        }
        return btn
    }

    /**
     * Unlike btnState, state 4 gives "" here. The state 6 label depends on the free-try type, 1, 2
     * or 3, and any other type gives "".
     */
    override fun goodsState(): String {
        var btn = ""
        when (mState) {
            1 -> {
                btn = "限免"
            }
            2 -> {
                btn = "VIP购买"
            }
            3 -> {
                btn = "内购购买"
            }
            6 -> {
                btn = when (freeTry?.getType()) {
                    1 -> {
                        "直接试玩"
                    }
                    2 -> {
                        "激励广告"
                    }
                    3 -> {
                        "道具试玩"
                    }
                    else -> {
                        ""
                    }
                }
            }
        }
        return btn
    }

    override fun sendPurchased() {

        // Only original goods type 1 reports. It sends one event per purchased entry, pairing the
        // paying goods id and name with each unlocked goods id and name.
        if (payDataBean != null &&  payDataBean?.getOriginGoodsType() == 1) {
            val list = payDataBean?.getPurchasedDataList()
            list?.apply {
                this.forEach {
                    val payMap = mutableMapOf<String, String?>()
                    payMap["productId"] = payDataBean?.getRxGoodsId()//付费的productId
                    payMap["productName"] =  payDataBean?.getGoodsName() //付费商品名称
                    payMap["purchaseProductId"] = it.goodsID.toString()   //被购买解锁商品的productId
                    payMap["purchaseProductName"] = it.goodsName//被购买解锁商品的名称。
                    SharjahEventManager.get().recordPurchasedShow(payMap)
                }
            }
        }
    }
}
