/*
 * Binds a WidgetPair into a row. When both name and describe are non-empty, they fill separate
 * views with a separator between them. Otherwise the name view and separator are hidden, and both
 * strings are joined into the description view.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_adapter_widget_pair.view.*

class WidgetPairViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_widget_pair) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if(data is WidgetPair){
            if(!data.name.isNullOrEmpty() && !data.describe.isNullOrEmpty()){
                itemView.tvItemName.text = data.name
                itemView.tvItemDes.text = data.describe
                itemView.viewInterval.visibility = View.VISIBLE
                itemView.tvItemName.visibility = View.VISIBLE
            }else{
                // For example, name "Ver" with describe "" puts "Ver" into tvItemDes.
                itemView.tvItemDes.text ="${data.name}${data.describe}"
                itemView.viewInterval.visibility = View.GONE
                itemView.tvItemName.visibility = View.GONE
            }
        }
    }

}
