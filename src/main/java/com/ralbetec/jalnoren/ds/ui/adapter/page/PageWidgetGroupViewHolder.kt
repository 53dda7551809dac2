/*
 * Binds a PageWidgetGroup into a card that shows its name and description, plus a nested
 * horizontal RecyclerView listing the group's widgets. The nested CommonAdapter is stored on that
 * RecyclerView's tag, so a recycled row reuses the adapter and only swaps its data. Tapping the
 * row flips isUnfold on the group and shows or hides the expandable section. The flag lives on the
 * data object, so the expanded state follows the group across rebinds.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseMapAdapter
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import kotlinx.android.synthetic.main.ds_adapter_page_widget_group.view.*

class PageWidgetGroupViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_page_widget_group) {

    // Set on the first bind or taken from the RecyclerView tag; once it is set, later binds call
    // setData instead of building a new adapter.
    var widgetAdapter: CommonAdapter? = null

    @SuppressLint("SetTextI18n")
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is PageWidgetGroup) {
            itemView.cardView.setCardBackgroundColor(
                itemView.resources.getColor(
                    R.color.ds_color_card_1dp_super
                )
            )
            itemView.tvName.text = data.name
            itemView.tvDes.text = data.describe
            itemView.rvContent.apply {
                // Reuse the adapter kept on the RecyclerView's tag
                if (tag != null && tag is BaseMapAdapter) {
                    widgetAdapter = (tag as CommonAdapter)
                }
                if (widgetAdapter == null) {
                    widgetAdapter = CommonAdapter(data.getWidgets())
                    widgetAdapter!!.isWidthWrapContent = true
                    // The layout manager is set only when the adapter is created, so reused rows
                    // keep the horizontal layout they already have.
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = widgetAdapter
                    tag = widgetAdapter
                } else {
                    widgetAdapter!!.setData(data.getWidgets())
                }
            }

            itemView.setOnClickListener {
                data.isUnfold = !data.isUnfold
                unfold(data.isUnfold)
            }
            // Applied on every bind so that a recycled row does not keep the previous group's
            // expanded or collapsed state.
            unfold(data.isUnfold)
        }
    }

    fun unfold(isUnfold: Boolean) {
        itemView.llExpand.visibility = if (isUnfold) View.VISIBLE else View.GONE
    }


}
