/*
 * Debug home screen: it sets a custom density, inflates the layout, then fills a RecyclerView menu
 * with WidgetButton entries whose clicks either close the activity or navigate the nav host to a
 * destination. Some optional entries appear only when DebugSystemConfig has domain controllers or
 * ads, and any configured widgets are appended last. The menu list is built in onCreate, but the
 * NavController is only resolved in onStart, so navigation clicks depend on onStart having run.
 */
package com.ralbetec.jalnoren.ds.ui.activity

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseActivity
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.manager.CustomDensityManager
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

internal class DsHomeActivity: BaseActivity() {
    /**
     * Assigned in onStart; every navigating menu click reads it, and reading it before assignment
     * throws.
     */
    lateinit var navController: NavController
    var menuAdapter = CommonAdapter(mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the layout is inflated after the density change.
        CustomDensityManager.setCustomDensity(this, application)
        setContentView(R.layout.ds_activity_home)
        initMenu()
    }

    override fun onStart() {
        super.onStart()
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
    }

    private fun initMenu() {
        // Vertical padding comes from the drawer dimensions, turned from float pixels into ints by
        // truncation.
        findViewById<RecyclerView>(R.id.rvMenu).setPadding(
            0,
            resources.getDimension(R.dimen.ds_drawer_padding_top).toInt(),
            0,
            resources.getDimension(R.dimen.ds_drawer_padding_bottom).toInt()
        )
        findViewById<RecyclerView>(R.id.rvMenu).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvMenu).adapter = menuAdapter
        val list = mutableListOf<Any>()
        list.add(object : WidgetButton("关闭页面") {
            override fun onClick() {
                finish()
            }
        })
        list.add(object : WidgetButton("应用信息") {
            override fun onClick() {
                navController.navigate(R.id.actionAppInfo)
            }
        })
        list.add(object : WidgetButton("应用配置") {
            override fun onClick() {
                navController.navigate(R.id.actionAppConfig)
            }
        })
        // The network entry is shown only when at least one domain controller is configured.
        if (DebugSystemConfig.domainControllers.size != 0) {
            list.add(object : WidgetButton("网络配置") {
                override fun onClick() {
                    navController.navigate(R.id.actionDomainController)
                }
            })
        }
        list.add(object : WidgetButton("功能模块") {
            override fun onClick() {
                navController.navigate(R.id.actionModules)
            }
        })
        list.add(object : WidgetButton("调试功能") {
            override fun onClick() {
                navController.navigate(R.id.actionWidgets)
            }
        })

        list.add(object : WidgetButton("所有日志") {
            override fun onClick() {
                navController.navigate(R.id.actionLog)
            }
        })
        list.add(object : WidgetButton("模拟路由") {
            override fun onClick() {
                navController.navigate(R.id.actionRoute)
            }
        })
        // The ad entry follows the same rule, keyed on the configured ads.
        if (DebugSystemConfig.ads.size != 0) {
            list.add(object : WidgetButton("广告调试") {
                override fun onClick() {
                    navController.navigate(R.id.actionAd)
                }
            })
        }
        // Configured widgets go after the built-in buttons; each is rendered by whatever holder
        // DebugType maps its class to.
        list.addAll(DebugSystemConfig.widgets)
        menuAdapter.setData(list)
    }
}
