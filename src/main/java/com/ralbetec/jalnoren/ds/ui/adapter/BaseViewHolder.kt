/*
 * Inflates a layout without attaching it to the parent, and keeps the last bound item in data.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.ds.R

open class BaseViewHolder(parent: ViewGroup,@LayoutRes resourceId: Int): RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(resourceId, parent, false)
) {
    var data: Any? = null // 数据源
    open fun bindData(data: Any?) {
        this.data = data
    }

    /**
     * Stores the RecyclerView as a view tag; CommonAdapter clears this tag on create, bind and
     * recycle.
     */
    fun setRecycler(recyclerView: RecyclerView) {
        itemView.setTag(R.id.ds_adapter_recyclerView, recyclerView)
    }
}
