/*
 * Runs a ViewPager banner for a goods group with a row of dot indicators and automatic paging.
 * setData installs a GoodsBannerAdapter and, for more than one item, starts the pager at
 * adapter.count / 2. Pages are mapped back to real items with position % itemCount. Each page
 * change updates the dots and reports an exposure through ShopManager.callback. A Timer posts
 * showNextPage every 4 seconds. It is started on attach, on becoming visible and on finger-up, and
 * cancelled on detach, when hidden, and on touch down or move. The constructor also swaps the
 * pager's scroller for a GoodsScroller by reflection.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsBannerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.AutoLayout
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class GoodsBannerView : BaseGoodsGroupView {
    private val bannerView: ViewPager
    private val bannerIndicator: LinearLayout

    private var list: List<String> = ArrayList()
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var dataSet: GoodsGroupData? = null
    /**
     * The real number of goods items, used as the modulus that turns pager positions into item and
     * dot indexes.
     */
    private var itemCount: Int = 0
    private var action: UiCallback? = null
    /**
     * Stays at UiConfig(0, 0) unless the config constructor replaces it.
     */
    private var config = UiConfig(0, 0)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        RelativeLayout.inflate(context, R.layout.layout_goods_banner, this)
        this.bannerView = findViewById(R.id.banner_image)
        this.bannerIndicator = findViewById(R.id.banner_indicator)

        // These setup steps need bannerView and bannerIndicator, so they run only after
        // findViewById has assigned them.
        setViewPagerTouchListener()
        updateViewPagerScroller()
        initPageChangeListener()
    }

    /**
     * Sets the config and callback, then sizes the pager to config.bannerHeight.
     */
    constructor(context: Context, config: UiConfig, action: UiCallback) : this(context) {
        this.config = config
        this.action = action
        UIUtils.setViewHeight(bannerView, config.bannerHeight)
    }

    /**
     * Reports horizontal scrolling only when there is more than one real item to page through.
     */
    override fun isHorizontalScroll(): Boolean {
        return getRealCount() > 1
    }

    private fun getRealCount(): Int {
        return itemCount
    }

    override fun setData(data: GoodsGroupData) {
        val adapter = GoodsBannerAdapter(data, action)
        dataSet = data
        itemCount = data.items.size
        bannerView.adapter = adapter
        // Starting at the middle leaves room to page in either direction. Dots are built only when
        // there is more than one page.
        if (adapter.count > 1) {
            bannerView.currentItem = adapter.count / 2
            initIndicatorView()
        }
        //默认初始化后第一个刷新
        try {
            val item = dataSet!!.items[0]
            ShopManager.callback?.onExposure(0, item.id)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 用自定义的 GoodsScroller 替换 ViewPager 默认的滚动器
     */
    private fun updateViewPagerScroller() {
        // Sets ViewPager's private mScroller field to the GoodsScroller. If the field is missing
        // or not accessible, the exception is printed and the default scroller stays.
        val scroller = GoodsScroller(context)
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true
            scrollerField[bannerView] = scroller
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the dots from scratch, one per real item. Each dot is an 18-unit rounded square
     * with a 22-unit gap after every dot except the last. The first dot is highlighted at the end.
     */
    private fun initIndicatorView() {
        if (bannerIndicator.childCount > 0) {
            bannerIndicator.removeAllViews()
        }
        val realCount = getRealCount()
        for (i in 0 until realCount) {
            val indicatorView = AutoRoundLinearLayout(context)
            val dotSize = 18 * AutoLayout.getUnitSize()
            val layoutParams = LinearLayout.LayoutParams(dotSize.toInt(), dotSize.toInt())
            if (i != realCount - 1) {
                layoutParams.rightMargin = (22 * AutoLayout.getUnitSize()).toInt()
            }
            indicatorView.init(context, null)
            // A radius of half the side makes each square dot fully round.
            indicatorView.setRound(dotSize / 2)
            indicatorView.setBackgroundColor(0x22000000)


            indicatorView.layoutParams = layoutParams

            bannerIndicator.addView(indicatorView)
        }
        updateIndicatorStateChange(0)
    }

    private fun initPageChangeListener() {
        bannerView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Maps the pager position to a dot. For example, with 3 items, position 8 gives 8
                // % 3 = 2, the third dot.
                updateIndicatorStateChange(position % getRealCount())
                try {
                    //无限滚动
                    val item = dataSet!!.items[position % dataSet!!.items.size]
                    ShopManager.callback?.onExposure(0, item.id)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onPageScrolled(
                pPosition: Int,
                pPositionOffset: Float,
                pPositionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(pState: Int) {}
        })
    }

    /**
     * The selected index becomes a 38×18-unit pill in the highlight color. All other dots go back
     * to 18×18 units in the translucent color. An index beyond the children highlights nothing.
     */
    private fun updateIndicatorStateChange(position: Int) {
        val childCount = bannerIndicator.childCount
        for (i in 0 until childCount) {
            val childAt = bannerIndicator.getChildAt(i)
            if (i == position) {
                UIUtils.setViewWidthAndHeight(childAt, (38 * AutoLayout.getUnitSize()).toInt(), (18 * AutoLayout.getUnitSize()).toInt())
                childAt.setBackgroundColor(Color.parseColor("#CCFF5403"))
            } else {
                UIUtils.setViewWidthAndHeight(childAt, (18 * AutoLayout.getUnitSize()).toInt(), (18 * AutoLayout.getUnitSize()).toInt())
                childAt.setBackgroundColor(0x22000000)
            }
        }
    }

    /**
     * The listener only manages the timer. Returning false lets the ViewPager still handle the
     * touch itself.
     */
    private fun setViewPagerTouchListener() {
        bannerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    //放手时决定下一次滚动的倒计时
                    executeDelayedTask()
                }
                MotionEvent.ACTION_DOWN -> {
                    //按压时擦除计时器，防止提前翻页
                    killDelayedTask()
                }
                MotionEvent.ACTION_MOVE -> {
                    //取消掉定时器。让banner不自动翻动
                    killDelayedTask()
                }
            }
            false
        }
    }

    /**
     * Cancels any existing timer first, so at most one runs. The first page turn comes 4000 ms
     * after this call and then every 4000 ms. TimerTask runs on the Timer's own thread, so the
     * page change is posted to the view.
     */
    private fun executeDelayedTask() {
        //定时执行任务
        killDelayedTask()//擦除之前残留的计时任务
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                post { showNextPage() }
            }
        }
        timer?.schedule(timerTask, 4000, 4000)
    }

    /**
     * Cancels and clears both the Timer and the TimerTask, so executeDelayedTask always starts
     * fresh.
     */
    private fun killDelayedTask() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
    }

    /**
     * Does nothing while the callback reports that a detail page is shown. Otherwise it moves one
     * page forward, and the page-change listener maps the new position back to an item.
     */
    private fun showNextPage() {
        if (action != null && action?.isShowDetailPage() == true) return
        val currentItem = bannerView.currentItem
        bannerView.currentItem = currentItem + 1
    }

    /**
     * Auto-paging runs only while the window is visible.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            executeDelayedTask()
        } else {
            killDelayedTask()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        executeDelayedTask()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        killDelayedTask()
    }
}
