/*
 * Binds a BaseDsDialog row by showing its name; for a DialogMessage row, a click serializes its
 * messages with JsonUtil and shows the JSON in a short toast.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.dialog

import android.view.ViewGroup

import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.BaseDsDialog
import com.ralbetec.jalnoren.ds.base.dialog.DialogMessage
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.utils.ToastUtil
import kotlinx.android.synthetic.main.ds_adapter_dialog.view.*

class DialogViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_dialog) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is BaseDsDialog) {
            itemView.tvName.text = data.name
            // Only DialogMessage rows get a click listener; other dialog types show just the name.
            if (data is DialogMessage) {
                itemView.setOnClickListener {
                    ToastUtil.showToastShort(JsonUtil.toJson(data.messages))
                }
            }
        }
    }
}
