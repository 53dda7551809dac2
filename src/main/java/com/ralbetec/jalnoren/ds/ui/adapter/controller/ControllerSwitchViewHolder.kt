package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.view.ViewGroup

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_adapter_controller_switch.view.*

class ControllerSwitchViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_controller_switch) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is ControllerSwitch) {
            val cs = data
            itemView.tvName.text = cs.name
            // Empty or null description hides the view, so recycled rows show no stale text.
            if (cs.describe.isNullOrEmpty()) {
                itemView.tvDes.visibility = View.GONE
            } else {
                itemView.tvDes.text = cs.describe
                itemView.tvDes.visibility = View.VISIBLE
            }
            // The previous row's listener is removed before isChecked is restored, so a recycled
            // row does not fire the old item's changeSwitch; re-reading the value lets the model
            // refuse or alter the toggle.
            itemView.swi.setOnCheckedChangeListener(null)
            itemView.swi.isChecked = cs.getValue()
            itemView.swi.setOnCheckedChangeListener { compoundButton, b ->
                cs.changeSwitch(b)
                itemView.swi.isChecked = cs.getValue()
            }
        }
    }
}
