/*
 * Binds a LogData row to its message text and tag list, and sends a click to one of two detail
 * fragments. Message and tags are each set in their own try block, so a failure in one shows a red
 * warning while the other and the click listener are still set up.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.text.Html
import android.view.ViewGroup

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogInfoFragment
import com.ralbetec.jalnoren.ds.ui.fragment.DsRouteDebugFragment
import kotlinx.android.synthetic.main.ds_adapter_log.view.*

/**
 * 普通日志ViewHolder
 */
class AppLogViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_log) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is LogData) {
            try {
                itemView.tvMsg.text = data.msgs
            } catch (e: Exception) {
                e.printStackTrace()
                itemView.tvMsg.text =
                    Html.fromHtml("<font color=#FF0000>警告:Msg解析异常 ${e.message}</font>")
            }
            try {
                TagManager.initTagRv(itemView.rvTag, null, data.getSubTagList())
            } catch (e: Exception) {
                e.printStackTrace()
                // The tag warning is appended after the text tvMsg already holds, so it follows
                // the message or the message warning rather than replacing it.
                itemView.tvMsg.text =
                    Html.fromHtml("${itemView.tvMsg.text}<font color=#FF0000>\n警告:Tag解析异常 ${e.message}</font>")
            }
            itemView.setOnClickListener {
                // Only a 路由日志 entry with a non-empty routeUrl opens the route debug fragment;
                // every other entry opens the log info fragment.
                if (data.type == "路由日志" && !data.routeUrl.isNullOrEmpty()) {
                    DsRouteDebugFragment.toFragment(itemView, data.routeUrl, data.routeValue)
                } else {
                    DsLogInfoFragment.toFragment(it, data)
                }
            }
        }
    }
}
