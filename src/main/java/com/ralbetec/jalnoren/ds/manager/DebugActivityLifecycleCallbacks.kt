package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout

/**
 * 在每个页面的内容之上加调试入口（调试首页除外；设置了 filterDebugEntrys 时只加在其中的页面），页面销毁时移除。
 * 入口在页面显示时加入，这时页面的内容已设置好
 */
class DebugActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        val filters = DebugSystemConfig.filterDebugEntrys
        if (activity is DsHomeActivity || entrance(activity) != null ||
            filters.isNotEmpty() && !filters.contains(activity.javaClass.name)) {
            return
        }
        activity.findViewById<ViewGroup>(android.R.id.content)?.addView(EntranceLayout(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        entrance(activity)?.removeThis()
    }

    private fun entrance(activity: Activity): EntranceLayout? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<EntranceLayout>().firstOrNull()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
