/*
 * Binds a WidgetSwitch to a row whose switch is labelled with its name, plus a description and
 * divider line that are hidden when describe is null or empty. The switch shows getValue().
 * Toggling passes the new state to changeSwitch and then re-reads getValue, so the switch shows
 * whatever value the data reports.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_item_widget_switch.view.*

class WidgetSwitchViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_switch) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is WidgetSwitch) {
            if(data.describe.isNullOrEmpty()){
                itemView.tvDescribe.visibility = View.GONE
                itemView.viewLine.visibility = View.GONE
            }else{
                itemView.viewLine.visibility = View.VISIBLE
                itemView.tvDescribe.visibility = View.VISIBLE
                itemView.tvDescribe.text = data.describe
            }
            itemView.swi.text = data.name
            // Drop the listener of a previously bound item before updating the state
            itemView.swi.setOnCheckedChangeListener(null)
            itemView.swi.isChecked = data.getValue()
            itemView.swi.setOnCheckedChangeListener { buttonView, isChecked ->
                data.changeSwitch(isChecked)
                // The switch is set from getValue after changeSwitch rather than from the raw
                // toggled state.
                itemView.swi.isChecked = data.getValue()
            }
        }
    }
}
