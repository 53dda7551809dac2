package com.ralbetec.jalnoren.ds.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.jalnoren.utils.ExtendReflectUtil
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair

/**
 * 路由调试：一条路由与它的结果，按钮再次打开这条路由
 */
class DsRouteDebugFragment : DsBaseListFragment() {

    companion object {
        const val NAME_KEY = "name"
        const val ROUTE_KEY = "route"
        const val RESULT_KEY = "result"

        fun toFragment(view: View, name: String, route: String, result: String) {
            val bundle = Bundle()
            bundle.putString(NAME_KEY, name)
            bundle.putString(ROUTE_KEY, route)
            bundle.putString(RESULT_KEY, result)
            Navigation.findNavController(view).navigate(R.id.dsRouteDebugFragment, bundle)
        }

        fun toFragment(view: View, route: String, result: String) {
            toFragment(view, "", route, result)
        }
    }

    override fun initView() {
        super.initView()
        setLinearLayout()
    }

    override fun loadData() {
        val route = arguments?.getString(ROUTE_KEY) ?: ""
        val list = ArrayList<Any>()
        val name = arguments?.getString(NAME_KEY)
        if (!name.isNullOrEmpty()) {
            list.add(WidgetPair("路由模块", name))
        }
        list.add(WidgetPair("路由链接", route))
        list.add(WidgetPair("路由结果", arguments?.getString(RESULT_KEY)))
        list.add(object : WidgetButton("打开路由") {
            override fun onClick() {
                ExtendReflectUtil.openProtocol(route, "4")
            }
        })
        adapter.setData(list)
    }
}
