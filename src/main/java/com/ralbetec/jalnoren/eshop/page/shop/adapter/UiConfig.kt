package com.ralbetec.jalnoren.eshop.page.shop.adapter

import com.superdo.magina.autolayout.AutoLayout

/**
 * 首页尺寸：由屏幕宽高（像素）得出分组宽度、商品高度和 banner 高度
 */
class UiConfig(private val width: Int, private val height: Int) {

    /**
     * 宽高比超过 2 的全面屏
     */
    val isWidescreen: Boolean
        get() = height > 0 && width / height.toFloat() > 2f

    val bannerHeight: Int
        get() = height / 2

    /**
     * 分组内容宽度：屏幕宽度减去两侧各 60 个设计单位
     */
    fun getGroupWidthWithoutMargin(): Int = width - (120 * AutoLayout.getUnitSize()).toInt()

    fun getItemHeight(): Int = height * 2 / 5
}
