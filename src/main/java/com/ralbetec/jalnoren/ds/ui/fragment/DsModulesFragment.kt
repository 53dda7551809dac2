/*
 * Lists the modules returned by DebugSystemConfig.getModules in a vertical list, reading them
 * again each time loadData runs.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig

/**
 * 模块列表
 */
class DsModulesFragment : DsBaseListFragment() {

    override fun initView() {
        super.initView()
        setLinearLayout()
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        adapter.setData(DebugSystemConfig.getModules())
    }
}
