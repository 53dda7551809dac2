/*
 * Binds a ControllerRadioButton to a collapsible card listing its choices: each map key is shown
 * as a label and its value as a description. Tapping a choice reports it to the data object's
 * onChange and redraws the list, so the highlight follows currentIndex. The reset button calls
 * onReset and then redraws. The nested TagAdapter is cached in the RecyclerView's tag and, on
 * reuse, is pointed at the new map and the new data object. The fold state lives on the data
 * object.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class ControllerRadioButtonViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_controller_radio_button) {
    /**
     * Assigned at the start of each matching bind, before any read.
     */
    lateinit var radioDatas: Map<String, String>
    var tagAdapter: TagAdapter? = null

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is ControllerRadioButton) return

        radioDatas = data.radioDatas

        itemView.findViewById<TextView>(R.id.tvName).text = data.name
        itemView.findViewById<TextView>(R.id.tvDes).text = data.describe

        // Picks up the adapter cached on this recycled view, if there is one.
        if (itemView.findViewById<RecyclerView>(R.id.rvRadio).tag is BaseAdapter<*>) {
            tagAdapter = itemView.findViewById<RecyclerView>(R.id.rvRadio).tag as TagAdapter
        }

        if (tagAdapter == null) {
            // A new adapter turns the map keys into rows, in the map's iteration order.
            val adapter = TagAdapter(radioDatas)
            adapter.controllerRadioButton = data
            tagAdapter = adapter
            itemView.findViewById<RecyclerView>(R.id.rvRadio).layoutManager = LinearLayoutManager(itemView.findViewById<RecyclerView>(R.id.rvRadio).context, LinearLayoutManager.VERTICAL, false)
            itemView.findViewById<RecyclerView>(R.id.rvRadio).adapter = tagAdapter
            itemView.findViewById<RecyclerView>(R.id.rvRadio).tag = tagAdapter
        } else {
            // Replaces the map, the rows and the controller together, so clicks and highlights
            // refer to the item now bound.
            tagAdapter?.updateData(radioDatas, data)
        }

        // onReset runs before the redraw, so the rows show the selection after the reset.
        itemView.findViewById<TextView>(R.id.btnReset).setOnClickListener {
            data.onReset()
            tagAdapter?.notifyDataSetChanged()
        }

        // The toggle is stored on the data object and then applied straight away.
        itemView.setOnClickListener {
            data.isUnfold = !data.isUnfold
            unfold(data.isUnfold)
        }

        unfold(data.isUnfold)
    }

    fun unfold(isUnfold: Boolean) {
        itemView.findViewById<LinearLayout>(R.id.llExpand).visibility = if (isUnfold) View.VISIBLE else View.GONE
    }


    /**
     * Each row is a map key, and its description comes from radioDatas. The controller decides
     * which row is highlighted and receives the clicks.
     */
    class TagAdapter(var radioDatas: Map<String, String>) : BaseAdapter<String>(R.layout.ds_adapter_controller_radio_button_item, radioDatas.keys.toMutableList()) {
        var controllerRadioButton: ControllerRadioButton? = null

        /**
         * radioDatas is replaced before setData, so rows built from the new keys look up their
         * descriptions in the matching map.
         */
        fun updateData(radioDatas: Map<String, String>, controllerRadioButton: ControllerRadioButton) {
            this.radioDatas = radioDatas
            setData(radioDatas.keys.toMutableList())
            this.controllerRadioButton = controllerRadioButton
        }

        override fun convert(holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder, item: String) {
            holder.itemView.setOnClickListener {
                // Passes the row position, the key, and the key's value, or "" if the key has
                // none. The full redraw then clears the old highlight, for example choosing the
                // second row passes 1 and repaints every row.
                controllerRadioButton?.onChange(holder.layoutPosition, item, radioDatas[item] ?: "")
                this@TagAdapter.notifyDataSetChanged()
            }
            holder.itemView.findViewById<TextView>(R.id.tvItemName).text = item
            holder.itemView.findViewById<TextView>(R.id.tvItemDes).text = radioDatas[item]

            //如果是当前选择的，则颜色加深
            if (holder.layoutPosition == controllerRadioButton?.currentIndex) {
                // This row is highlighted only when its position equals currentIndex. With no
                // controller, every row stays plain.
                holder.itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(holder.itemView.resources.getColor(R.color.ds_color_card_16dp_super))
                holder.itemView.findViewById<TextView>(R.id.tvItemName).setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text_custom1))
                holder.itemView.findViewById<TextView>(R.id.tvItemDes).setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text_custom2))
            } else {
                // Plain colours are set explicitly because a recycled row may still carry the
                // highlight.
                holder.itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(holder.itemView.resources.getColor(R.color.ds_color_card_2dp_super))
                holder.itemView.findViewById<TextView>(R.id.tvItemName).setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text1))
                holder.itemView.findViewById<TextView>(R.id.tvItemDes).setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text2))
            }
        }
    }
}
