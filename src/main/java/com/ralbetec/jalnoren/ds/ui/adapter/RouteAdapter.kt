/*
 * Lists routes, with each row showing a RouteData name above a nested vertical list of that
 * route's paths. onBindViewHolder hands the item to the row holder. The holder builds a fresh
 * BaseAdapter for the paths on every bind and makes each path row open DsRouteDebugFragment.
 * setData replaces the list and redraws all rows.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.data.RouteData
import com.ralbetec.jalnoren.ds.ui.fragment.DsRouteDebugFragment
import com.ralbetec.jalnoren.ds.utils.DsAnimationUtils

class RouteAdapter(var list: List<RouteData>) : RecyclerView.Adapter<RouteAdapter.BaseViewHolder>() {

    fun setData(list: List<RouteData>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * This nested BaseViewHolder is not the base package's BaseViewHolder, which is why the inner
     * adapter's convert names that one in full. Each holder inflates the given layout against
     * parent without attaching it.
     */
    class BaseViewHolder(parent: ViewGroup, @LayoutRes resourceId: Int) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(resourceId, parent, false)
    ) {
        var data: RouteData? = null

        fun bindData(data: RouteData) {
            this.data = data
            itemView.findViewById<TextView>(R.id.tvName).text = data.name
            itemView.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rvContent).adapter =
                object : BaseAdapter<String>(
                    R.layout.ds_item_route_path,
                    data.paths
                ) {
                    override fun convert(holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder, item: String) {
                        holder.getView<TextView>(R.id.tvMsg).text = item
                        DsAnimationUtils.addScaleTouch(holder.itemView)
                        // Passes the clicked view, the route name, the tapped path and an empty
                        // last argument. data.name must not be null here, or the !! throws when a
                        // path is tapped.
                        holder.itemView.setOnClickListener {
                            DsRouteDebugFragment.toFragment(it, data.name!!, item, "")
                        }
                    }
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent, R.layout.ds_adapter_route)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
