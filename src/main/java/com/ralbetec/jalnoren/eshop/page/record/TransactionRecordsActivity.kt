/*
 * Shows a list of transaction records parsed from a JSON string passed in the launching intent.
 * onCreate inflates the layout, then initView wires the list, adapter, retry and close buttons,
 * and initData parses the extra into GoodsOrderBean items and hands them to setData. A loading
 * layout stays up for at least 800 ms. The error layout shows its empty view when there are no
 * records, and its no-network view when offline or when parsing or display fails. The retry button
 * reruns initData, and closing fades the activity out.
 */
package com.ralbetec.jalnoren.eshop.page.record

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.ActivityTransactionRecordsBinding
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseAdapter
import com.ralbetec.jalnoren.eshop.page.record.bean.GoodsOrderBean
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class TransactionRecordsActivity : BaseActivity() {

    /**
     * Assigned in initView and filled by setData, so initView must have run first or access
     * throws.
     */
    lateinit var mAdapter: BaseAdapter<GoodsOrderBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityTransactionRecordsBinding.inflate(layoutInflater).root)
        // initView must come before initData because it creates mAdapter, which setData uses.
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.goods_list).apply {
            LayoutUtil.setViewPadding(this, 0f, 40f, 0f, 40f)
        }
        // International builds swap in a different title bar background drawable.
        if (ShopManager.isInternationalApp()) {
            findViewById<AutoRelativeLayout>(R.id.title_background).setBackgroundResource(R.drawable.eshop_shape_title)
        }
        findViewById<RecyclerView>(R.id.goods_list).layoutManager = LinearLayoutManager(this)
        mAdapter = TransactionRecordsActivityInitViewClosure(R.layout.layout_transaction_records).also {
            findViewById<RecyclerView>(R.id.goods_list).adapter = it
        }
        // Retry reruns the whole load: the network check, then a fresh parse of the same intent
        // extra.
        findViewById<ErrorLayout>(R.id.layout_error).setOnRetry {
            initData()
        }
        findViewById<AutoRelativeLayout>(R.id.button_close).setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        // When offline, the loading view is hidden and the no-network view shown, and the extra is
        // not parsed.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            findViewById<LoadingLayout>(R.id.layout_loading).hideLoading()
            findViewById<ErrorLayout>(R.id.layout_error).showNoNet()
            return
        }

        // Captured before loading is shown so setData can measure how long the loading view has
        // been visible.
        val startTime = System.currentTimeMillis()
        findViewById<LoadingLayout>(R.id.layout_loading).showLoading()
        findViewById<ErrorLayout>(R.id.layout_error).hideLayout()
        try {
            // The extra must be a JSON object mapping string keys to string arrays; for example
            // {"a":["x","y"]} yields one GoodsOrderBean("a", ["x","y"]).
            val jsonData = intent.getStringExtra("json")
            val data: MutableList<GoodsOrderBean> = ArrayList()
            // A missing or blank extra leaves the list empty, which setData shows as the empty
            // view rather than as an error.
            if (!jsonData.isNullOrBlank()) {
                val type = TransactionRecordsActivityInitDataTypeClosure().type
                val orderJson = Gson().fromJson<MutableMap<String, MutableList<String>>>(jsonData, type)
                for (entry in orderJson.entries) {
                    data.add(
                        GoodsOrderBean(
                            entry.key,
                            entry.value
                        )
                    )
                }
            }
            setData(data, startTime)
        } catch (e: Exception) {
            // Malformed JSON lands here and is shown with the same no-network view as being
            // offline.
            e.printStackTrace()
            findViewById<LoadingLayout>(R.id.layout_loading).hideLoading()
            findViewById<ErrorLayout>(R.id.layout_error).showNoNet()
        }
    }

    private fun setData(data: MutableList<GoodsOrderBean>, startTime: Long) {
        try {
            // Empty data shows the empty view and leaves the adapter unchanged.
            if(data.isEmpty()){
                findViewById<ErrorLayout>(R.id.layout_error).showEmpty()
            } else {
                mAdapter.setData(data)
            }
            // 页面存留至少 800ms
            findViewById<LoadingLayout>(R.id.layout_loading).postDelayed({
                // The delay is 800 minus the elapsed ms. If parsing took 300 ms, loading hides 500
                // ms later. Past 800 ms the delay is negative and the hide runs at once.
                findViewById<LoadingLayout>(R.id.layout_loading).hideLoading()
            }, 800 - (System.currentTimeMillis() - startTime))
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<LoadingLayout>(R.id.layout_loading).hideLoading()
            findViewById<ErrorLayout>(R.id.layout_error).showNoNet()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the fade animations apply to this exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Shifts the close button right by the left notch inset so it clears the cutout.
        findViewById<AutoRelativeLayout>(R.id.button_close).translationX = left.toFloat()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }
}
