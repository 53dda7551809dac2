/*
 * Binds either a WidgetButton or a WidgetEditTextDialog into the button card layout, setting the
 * name and description text. When the description is null or empty, it is hidden and the name is
 * centered with the card's top and bottom padding. Otherwise the description is shown and the
 * name's gravity and padding are cleared. Only WidgetButton rows get a click listener, which calls
 * its onClick.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetEditTextDialog
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_item_widget_button.view.*

class WidgetButtonViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_button) {
    @SuppressLint("SetTextI18n")
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is WidgetButton) {
            itemView.tvName.text = data.name
            itemView.tvDes.text = data.describe
            // For example, a describe of null or "" hides tvDes and centers tvName between the
            // ds_card_padding_top and ds_card_padding_bottom pixel sizes.
            if (data.describe.isNullOrEmpty()) {
                itemView.tvDes.visibility = View.GONE
                itemView.tvName.gravity = Gravity.CENTER
                itemView.tvName.setPadding(
                    0, itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_top), 0,
                    itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_bottom)
                )
            } else {
                // Each branch resets every property the other branch changes, because a recycled
                // row may still carry the previous item's layout.
                itemView.tvDes.visibility = View.VISIBLE
                itemView.tvName.gravity = Gravity.NO_GRAVITY
                itemView.tvName.setPadding(0, 0, 0, 0)
            }
            itemView.setOnClickListener {
                data.onClick()
            }

        }
        else if(data is WidgetEditTextDialog) {
            itemView.tvName.text = data.name
            itemView.tvDes.text = data.describe
            if (data.describe.isNullOrEmpty()) {
                itemView.tvDes.visibility = View.GONE
                itemView.tvName.gravity = Gravity.CENTER
                itemView.tvName.setPadding(
                    0, itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_top), 0,
                    itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_bottom)
                )
            } else {
                itemView.tvDes.visibility = View.VISIBLE
                itemView.tvName.gravity = Gravity.NO_GRAVITY
                itemView.tvName.setPadding(0, 0, 0, 0)
            }
        }
    }
}
