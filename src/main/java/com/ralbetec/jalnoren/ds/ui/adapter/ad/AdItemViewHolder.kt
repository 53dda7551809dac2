package com.ralbetec.jalnoren.ds.ui.adapter.ad

import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 广告组中的一条广告：显示它的说明
 */
class AdItemViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_unknown) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is AdItem<*>) {
            itemView.findViewById<TextView>(R.id.tvName).text = data.desc
        }
    }
}
