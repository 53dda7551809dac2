package com.ralbetec.jalnoren.eshop.page.record

import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseAdapter
import com.ralbetec.jalnoren.eshop.page.record.bean.GoodsOrderBean

/**
 * 购买记录列表：商品名与其模块
 */
class TransactionRecordsActivityInitViewClosure(layoutRes: Int) : BaseAdapter<GoodsOrderBean>(layoutRes) {
    override fun bind(view: View, item: GoodsOrderBean) {
        view.findViewById<TextView>(R.id.record_title).text = item.key
        view.findViewById<TextView>(R.id.record_modules).text = item.moduleIDList.joinToString(", ")
    }
}
