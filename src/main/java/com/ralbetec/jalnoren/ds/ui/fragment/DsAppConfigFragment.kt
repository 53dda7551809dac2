/*
 * Shows the app configuration entries as a vertical linear list and fills the side menu with two
 * entries that rewrite that list through CommonFunctionManager.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.manager.CommonFunctionManager

open class DsAppConfigFragment : DsBaseListFragment() {
    override fun initView() {
        super.initView()

        // Must follow super.initView(), which creates linearLayoutManager and binds the
        // RecyclerViews; this swaps out the staggered grid set there.
        setLinearLayout()

        val menuList: MutableList<IconMenuData> = ArrayList()

        menuList.add(object : IconMenuData(R.drawable.ds_ic_baseline_unfold_less_24, "展开") {
            override fun onClick() {
                // Works on the adapter's current list, so it acts on whatever loadData or an
                // earlier menu click left in it.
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
        adapter.setData(DebugSystemConfig.getAppConfigList())
    }
}
