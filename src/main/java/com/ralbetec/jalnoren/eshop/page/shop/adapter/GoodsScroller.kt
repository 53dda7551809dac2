package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * banner 翻页的滚动器：固定 800ms 的平缓翻页
 */
class GoodsScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, 800)
    }
}
