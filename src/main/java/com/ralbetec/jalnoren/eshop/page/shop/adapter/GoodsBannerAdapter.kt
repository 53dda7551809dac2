package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerItemView

/**
 * 顶部 banner：多于一项时无限循环（页码对项数取模），点击交给 UiCallback.onBannerClick
 */
class GoodsBannerAdapter(private val data: GoodsGroupData, private val action: UiCallback?) : PagerAdapter() {

    override fun getCount(): Int = if (data.items.size > 1) data.items.size * 1000 else data.items.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val goods = data.items[position % data.items.size]
        goods.setBannerState(true)
        val view = GoodsBannerItemView(container.context, goods)
        view.setOnClickListener { action?.onBannerClick(goods) }
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
