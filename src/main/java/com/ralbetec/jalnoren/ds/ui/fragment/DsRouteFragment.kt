package com.ralbetec.jalnoren.ds.ui.fragment

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.data.RouteData
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.ui.adapter.RouteAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 模拟路由：日志中访问过的路由，按模块（路由的 host）分组，点击一条打开路由调试页
 */
class DsRouteFragment : DsBaseListFragment() {

    private val routeAdapter = RouteAdapter(ArrayList())

    override fun initView() {
        super.initView()
        setLinearLayout()
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = routeAdapter
    }

    override fun loadData() {
        GlobalScope.launch(Dispatchers.IO) {
            val routes = DsDatabaseManager.db.getLogDao().findRoute("jalnoren://").map { it.routeUrl }.distinct()
            val list = routes.groupBy { Uri.parse(it).host }.map { RouteData(it.key, it.value) }
            withContext(Dispatchers.Main) {
                routeAdapter.setData(list)
            }
        }
    }
}
