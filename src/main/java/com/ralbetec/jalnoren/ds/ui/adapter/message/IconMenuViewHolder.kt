/*
 * Binds icon menu rows of two kinds. A radio item toggles its own isCheck on click and recolors
 * icon and name to match. A plain item has its icon tinted white and just calls its onClick.
 * Tinting happens only on Lollipop and later.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.graphics.Color
import android.os.Build
import android.view.ViewGroup

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.data.IconRadioMenuData
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_adapter_icon_menu.view.*

class IconMenuViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_icon_menu) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        // The radio type is tested first, so data that matches both types is bound as a radio
        // item.
        if (data is IconRadioMenuData) {
            itemView.tvName.text = data.name
            itemView.ivIcon.setImageResource(data.resId)
            changeCheck(data.isCheck)
            itemView.setOnClickListener {
                // The flag is flipped and the colors updated before onClick runs, so the callback
                // receives the new state.
                data.isCheck = !data.isCheck
                changeCheck(data.isCheck)
                data.onClick(data.isCheck)
            }
        } else if (data is IconMenuData) {
            itemView.tvName.text = data.name
            itemView.ivIcon.setImageResource(data.resId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.ivIcon.drawable.setTint(Color.WHITE)
            }
            itemView.setOnClickListener {
                data.onClick()
            }
        }
    }

    private fun changeCheck(isCheck: Boolean) {
        // Below Lollipop neither icon nor text color changes, so checked and unchecked rows look
        // alike.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isCheck) {
                val color = itemView.resources.getColor(R.color.ds_color_icon_menu_check)
                itemView.ivIcon.drawable.setTint(color)
                itemView.tvName.setTextColor(color)
            } else {
                val color = itemView.resources.getColor(R.color.ds_color_icon_menu)
                itemView.ivIcon.drawable.setTint(color)
                itemView.tvName.setTextColor(color)
            }
        }
    }
}
