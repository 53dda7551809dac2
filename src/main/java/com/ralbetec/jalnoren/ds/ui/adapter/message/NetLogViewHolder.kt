/*
 * Binds a network LogData row. The message shows the request URL without its query string, its
 * text color reflects the request state, and tags show duration and request parameters. A click
 * opens the network log detail fragment. All values come from the entry's getNetLogging() result.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.view.ViewGroup

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.manager.NetLogManager
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import com.ralbetec.jalnoren.ds.ui.fragment.DsNetLogInfoFragment
import kotlinx.android.synthetic.main.ds_adapter_net_log.view.*

/**
 * 网络日志ViewHolder
 */
class NetLogViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_net_log) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is LogData) {
            val netLogging = data.getNetLogging()
            itemView.tvMsg.text = filterUrl(netLogging.url)
            initState(netLogging.state)
            setTag(data)
            itemView.setOnClickListener {
                DsNetLogInfoFragment.toFragment(it, data)
            }
        }
    }

    private fun setUrl(isFilter: Boolean, url: String) {
        if (!isFilter) {
            itemView.tvMsg.text = url
        }
    }

    private fun initState(state: Int) {
        // A state of 1 picks the success color, 2 picks the error color, and any other value picks
        // the loading color.
        when (state) {
            1 -> {
                itemView.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_load_success))
            }
            2 -> {
                itemView.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_load_error))
            }
            else -> {
                itemView.tvMsg.setTextColor(itemView.resources.getColor(R.color.ds_color_http_loading))
            }
        }
    }

    private fun setTag(data: LogData) {
        //其他属性
        val netLogging = data.getNetLogging()
        // The duration tag is added to the list from getSubTagList: a timeConsuming of 0 shows
        // 加载中, otherwise a value of 120 gives 耗时120ms.
        val subTagList = data.getSubTagList()
        //显示耗时
        subTagList.add(
            if (netLogging.timeConsuming == 0L) {
                "加载中"
            } else {
                "耗时${netLogging.timeConsuming}ms"
            }
        )
        //显示参数
        if (!netLogging.requestParameters.isNullOrEmpty()) {
            val param = NetLogManager.parsingContent(netLogging.requestParameters, true, false)
            // Parameters become a tag only when they are non-empty and parsing returns non-null.
            if (param != null) {
                subTagList.add(param)
            }
        }
        TagManager.initTagRv(itemView.rvTag, null, subTagList)
    }

    private fun filterUrl(url: String?): String? {
        return try {
            // Keeps the part before the first '?', so /api/list?page=2 becomes /api/list; a null
            // url stays null.
            url?.split("?")?.get(0)
        } catch (e: Exception) {
            ""
        }
    }
}
