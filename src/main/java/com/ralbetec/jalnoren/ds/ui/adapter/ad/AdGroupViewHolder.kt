/*
 * Binds an AdGroup to a collapsible card with a title, an optional description, a row of buttons
 * and a nested vertical list of ad items. Tapping the card flips the group's isUnfold flag and
 * shows or hides the expandable section. The fold state is kept on the data object, so it survives
 * rebinding. The nested CommonAdapter is stored in the RecyclerView's tag so that a recycled view
 * reuses it instead of building another.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.ad

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.ad.AdGroup
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

/**
 * 广告 ViewHolder
 */

class AdGroupViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_ad_list) {
    private var mAdapter: CommonAdapter? = null

    override fun bindData(data: Any?) {
        super.bindData(data)

        // Data that is not an AdGroup leaves the recycled view showing whatever it was last bound
        // to.
        if (data !is AdGroup) return

        itemView.findViewById<TextView>(R.id.tvName).text = data.name

        if (data.describe.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvDes).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe
            // VISIBLE is set again here because a recycled view may have been hidden by an earlier
            // item with no description.
            itemView.findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
        }

        // Existing buttons are cleared first; without this, each rebind of a recycled view would
        // add another copy of the buttons.
        itemView.findViewById<LinearLayout>(R.id.layBtns).removeAllViews()
        // A null button list adds no buttons; buttons appear in list order.
        data.buttons?.forEach { (name, clickListener) ->
            val btn = Button(itemView.context)
            btn.setText(name)
            btn.setOnClickListener(clickListener)
            itemView.findViewById<LinearLayout>(R.id.layBtns).addView(btn, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        if (itemView.findViewById<RecyclerView>(R.id.rvContent).tag is CommonAdapter) {
            mAdapter = itemView.findViewById<RecyclerView>(R.id.rvContent).tag as CommonAdapter
        }

        // A null adItems becomes an empty list, so the nested list stops showing the previous
        // group's items.
        val mLists = data.adItems ?: arrayListOf()
        if (mAdapter == null) {
            mAdapter = CommonAdapter(mLists)
            itemView.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(itemView.findViewById<RecyclerView>(R.id.rvContent).context, LinearLayoutManager.VERTICAL, false)
            itemView.findViewById<RecyclerView>(R.id.rvContent).adapter = mAdapter
            itemView.findViewById<RecyclerView>(R.id.rvContent).tag = mAdapter
        } else {
            mAdapter!!.setData(mLists)
        }

        // The listener is set on every bind so that it captures the current data object.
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
