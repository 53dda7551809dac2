package com.ralbetec.jalnoren.eshop.page.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 单一布局的列表适配器：子类在 bind 中填充每一项
 */
open class BaseAdapter<T>(private val layoutRes: Int) : RecyclerView.Adapter<BaseAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val data: MutableList<T> = ArrayList()

    fun setData(list: MutableList<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    open fun bind(view: View, item: T) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.itemView, data[position])

    override fun getItemCount() = data.size
}
