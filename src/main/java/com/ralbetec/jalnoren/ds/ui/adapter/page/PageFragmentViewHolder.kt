/*
 * Row holder that inflates the button widget layout and adds no binding beyond BaseViewHolder.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class PageFragmentViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_button)
