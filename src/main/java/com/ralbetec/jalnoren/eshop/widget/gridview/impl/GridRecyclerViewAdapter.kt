package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize

/**
 * 网格适配器：每项按其所占格数（GridItemSize）得到宽高，视图由 createView 给出
 */
class GridRecyclerViewAdapter(
    private val items: List<GridItemSize>,
    private val config: GridViewConfig,
    private val createView: (ViewGroup, Int) -> View,
) : RecyclerView.Adapter<GridRecyclerViewAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * 排列方向、间距与一格的边长（像素）
     */
    class GridViewConfig(private val horizontal: Boolean, private val spaceWidth: Int, val cellSize: Int) {
        fun isHorizontal() = horizontal
        fun getSpaceWidth() = spaceWidth
    }

    private val sizes = ArrayList<Pair<Int, Int>>()

    fun requestGirdViewConfig() = config

    /**
     * 按格数重新计算每项的像素尺寸
     */
    fun recalculateData() {
        sizes.clear()
        val cell = config.cellSize
        for (item in items) {
            sizes.add(Pair(item.getWidth() * cell + (item.getWidth() - 1) * config.getSpaceWidth(),
                item.getHeight() * cell + (item.getHeight() - 1).coerceAtLeast(0) * config.getSpaceWidth()))
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(createView(parent, viewType))

    override fun getItemViewType(position: Int) = position

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val size = sizes.getOrNull(position) ?: return
        holder.itemView.layoutParams = RecyclerView.LayoutParams(size.first,
            if (size.second > 0) size.second else ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getItemCount() = items.size
}
