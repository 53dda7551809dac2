package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 首页的一个分组视图
 */
abstract class BaseGoodsGroupView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AutoRelativeLayout(context, attrs, defStyleAttr) {

    abstract fun isHorizontalScroll(): Boolean

    abstract fun setData(data: GoodsGroupData)
}
