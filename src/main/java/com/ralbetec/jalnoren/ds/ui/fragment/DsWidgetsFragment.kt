package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig

/**
 * 调试功能：各模块注册的页面与组件
 */
class DsWidgetsFragment : DsBaseListFragment() {

    override fun initView() {
        super.initView()
        setLinearLayout()
    }

    override fun loadData() {
        adapter.setData(DebugSystemConfig.pages + DebugSystemConfig.widgets)
    }
}
