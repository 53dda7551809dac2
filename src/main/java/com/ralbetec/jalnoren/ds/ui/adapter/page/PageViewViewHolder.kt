/*
 * Row holder inflating the button widget layout, whose bindData only forwards to BaseViewHolder,
 * so all binding is inherited.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class PageViewViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_button) {
    override fun bindData(data: Any?) {
        super.bindData(data)
    }
}
