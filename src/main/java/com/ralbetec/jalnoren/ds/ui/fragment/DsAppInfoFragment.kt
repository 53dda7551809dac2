/*
 * Lists app information entries in a linear list, with a two-entry side menu whose clicks pass the
 * shown list through CommonFunctionManager and display the returned list.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.manager.CommonFunctionManager

class DsAppInfoFragment : DsBaseListFragment() {

    override fun initView() {
        super.initView()

        // Needs the lateinit linearLayoutManager, which super.initView() has just created, and a
        // non-null fragment view.
        setLinearLayout()

        val menuList: MutableList<IconMenuData> = ArrayList()

        menuList.add(object : IconMenuData(R.drawable.ds_ic_baseline_unfold_less_24, "展开") {
            override fun onClick() {
                adapter.setData(CommonFunctionManager.unfoldList(adapter.list))
            }
        })

        menuList.add(object : IconMenuData(R.drawable.ds_ic_baseline_unfold_more_24, "收起") {
            override fun onClick() {
                adapter.setData(CommonFunctionManager.packUpList(adapter.list))
            }
        })

        menuAdapter.setData(menuList)

    }

    override fun loadData() {
        // The menu entries act on the list set here.
        adapter.setData(DebugSystemConfig.getAppInfoList())
    }


}
