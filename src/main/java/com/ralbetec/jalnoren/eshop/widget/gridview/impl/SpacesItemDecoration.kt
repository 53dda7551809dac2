package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格项之间的间距：横向排列时在项的右侧，纵向时在下方（最后一项除外）
 */
class SpacesItemDecoration(private val space: Int, private val isHorizontal: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position == last) return
        if (isHorizontal) outRect.right = space else outRect.bottom = space
    }
}
