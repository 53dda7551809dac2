/*
 * Single RecyclerView adapter for mixed items: DebugType turns each item's class into a view type
 * and builds the matching holder, then the holder binds the item. Before every bind it resets two
 * view tags, optionally forces wrap-content width, and adds a scale touch effect to most holder
 * types.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.utils.DsAnimationUtils

class CommonAdapter(var list: List<Any>): RecyclerView.Adapter<BaseViewHolder>() {
    var isWidthWrapContent = false

    /**
     * Replaces the whole list and redraws everything; no per-item change is reported.
     */
    fun setData(list: List<Any>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = DebugType.onCreateViewHolder(parent, viewType)
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The scale touch effect goes on every holder except these five types.
        if (
            holder !is ControllerMessagesViewHolder &&
            holder !is ControllerRadioButtonViewHolder &&
            holder !is ControllerSwitchViewHolder &&
            holder !is PageWidgetGroupViewHolder &&
            holder !is WidgetPairViewHolder
        ) {
            DsAnimationUtils.addScaleTouch(holder.itemView)
        }
        if (isWidthWrapContent) {
            // Applied on each bind, so reused holders keep wrap-content width while the flag is
            // set.
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Tags are cleared before bindData, so a holder never sees values left by a previous item.
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        holder.bindData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The type depends only on the item's class, so the same position can get a different holder
     * after setData.
     */
    override fun getItemViewType(position: Int): Int {
        return DebugType.getItemViewType(list[position])
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
    }
    /**
     * Held only between attach and detach, and null otherwise.
     */
    private var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
