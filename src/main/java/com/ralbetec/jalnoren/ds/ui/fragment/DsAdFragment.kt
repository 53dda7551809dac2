package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig

/**
 * 广告调试：注册的广告组
 */
class DsAdFragment : DsBaseListFragment() {

    override fun initView() {
        super.initView()
        setLinearLayout()
    }

    override fun loadData() {
        adapter.setData(DebugSystemConfig.ads)
    }
}
