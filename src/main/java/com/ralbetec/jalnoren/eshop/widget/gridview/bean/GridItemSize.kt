package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * 网格项所占的格数
 */
interface GridItemSize {
    fun getWidth(): Int
    fun getHeight(): Int
}
