/*
 * Shows a list of toggleable labels in a RecyclerView, with each label drawn as a card whose
 * colours follow its selected flag. setData replaces the list and redraws every row. Tapping a
 * card flips isSelected on that LabelData object in place, redraws all rows and then calls
 * funUpdate, so the owner can read the new selection from the same list.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R

class LabelAdapter(var list: List<LabelData>) : RecyclerView.Adapter<LabelAdapter.LabelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ds_adapter_label, parent, false)
        return LabelViewHolder(itemView)
    }

    fun setData(list: List<LabelData>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }


    inner class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var data: LabelData? = null

        fun bindData(data: LabelData) {
            itemView.findViewById<TextView>(R.id.tvLabel).text = data.name
            // Picks either the selected or the normal colour pair for both the text and the card,
            // so a recycled row never keeps the previous item's colours.
            if (data.isSelected) {
                itemView.findViewById<TextView>(R.id.tvLabel).setTextColor(itemView.context.resources.getColor(R.color.ds_color_label_text_select))
                itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(itemView.context.resources.getColor(R.color.ds_color_label_bg_select))
            } else {
                itemView.findViewById<TextView>(R.id.tvLabel).setTextColor(itemView.context.resources.getColor(R.color.ds_color_label_text))
                itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(itemView.context.resources.getColor(R.color.ds_color_label_bg))
            }

            // The listener is set again on every bind so that it refers to the item this row now
            // shows.
            itemView.findViewById<CardView>(R.id.cardView).setOnClickListener { view ->
                data.isSelected = !data.isSelected
                notifyDataSetChanged()
                funUpdate?.invoke()
            }

        }
    }

    /**
     * Called after every toggle, once the rows have been told to redraw; when it is null, no one
     * is notified.
     */
    var funUpdate: (() -> Unit)? = null

    data class LabelData(var name: String?, var isSelected: Boolean = false, var isTypeLabel: Boolean = true)
}
