/*
 * Binds a ControllerMessages item to a collapsible card whose expandable part lists its messages
 * as key/value rows. The card's tap toggles isUnfold on the data object. The nested CommonAdapter
 * is cached in the RecyclerView's tag and is given fresh rows on later binds.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class ControllerMessagesViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_controller_messages) {
    var tagAdapter: CommonAdapter? = null

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is ControllerMessages) return
        itemView.findViewById<TextView>(R.id.tvName).text = data.name

        // A null or empty description hides the line; the else branch makes it visible again for
        // recycled views.
        if (data.describe.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvDes).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe
            itemView.findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
        }

        // Reuses the adapter cached on this view, if any, so rebinding does not build a second
        // adapter.
        if (itemView.findViewById<RecyclerView>(R.id.rvContent).tag is CommonAdapter) {
            tagAdapter = itemView.findViewById<RecyclerView>(R.id.rvContent).tag as CommonAdapter
        }

        // Each message entry becomes one WidgetPair row in iteration order. A new list is built on
        // every bind, so an empty message set gives an empty list.
        val mLists = mutableListOf<WidgetPair>()
        data.getMessages().forEach {
            mLists.add(WidgetPair(it.key, it.value))
        }

        // The first bind sets the layout manager, adapter and tag. Later binds only pass the new
        // rows through setData.
        if (tagAdapter == null) {
            tagAdapter = CommonAdapter(mLists)
            itemView.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(itemView.findViewById<RecyclerView>(R.id.rvContent).context, LinearLayoutManager.VERTICAL, false)
            itemView.findViewById<RecyclerView>(R.id.rvContent).adapter = tagAdapter
            itemView.findViewById<RecyclerView>(R.id.rvContent).tag = tagAdapter
        } else {
            tagAdapter!!.setData(mLists)
        }

        // The toggle is written back to the data object, so the fold state survives scrolling.
        itemView.setOnClickListener {
            data.isUnfold = !data.isUnfold
            unfold(data.isUnfold)
        }

        unfold(data.isUnfold)
    }

    fun unfold(isUnfold: Boolean) {
        itemView.findViewById<LinearLayout>(R.id.llExpand).visibility = if (isUnfold) View.VISIBLE else View.GONE
    }
}
