package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig

/**
 * 网络配置：注册的域名切换入口
 */
class DsDomainControllerFragment : DsBaseListFragment() {

    override fun initView() {
        super.initView()
        setLinearLayout()
    }

    override fun loadData() {
        adapter.setData(DebugSystemConfig.domainControllers)
    }
}
