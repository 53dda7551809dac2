/*
 * Base for a top-level parent-center menu. Subclasses supply its ID, title and icon resources, and
 * may override the lifecycle hooks. Callers register the menu's tabs. Each tab gets a key when
 * added, built from the menu ID and its list position. After clearTabInfo, numbering restarts at
 * 0, so keys given to earlier tabs can repeat.
 */
package com.ralbetec.jalnoren.pc.core

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment

abstract class MenuUnit {

    private val mTabInfo = ArrayList<TabFragmentInfo<*>>()

    /**
     * no support multithreading
     */
    fun addTabInfo(info: TabFragmentInfo<*>) {
        // Example: menu ID 2 with two tabs already added gives the key "2_2".
        info.tabKey = getMenuID().toString() + '_' + mTabInfo.size
        mTabInfo.add(info)
    }

    /**
     * no support multithreading
     */
    fun clearTabInfo() {
        mTabInfo.clear()
    }


    /**
     * 获取 一级目录的子目录的 TAB信息
     *
     */
    val tabInfoList: ArrayList<TabFragmentInfo<*>>
        get() = mTabInfo

    /**
     * 获取该一级目录的ID
     */
    abstract fun getMenuID(): Int

    /**
     * 获取该菜单的 标题 ID
     */
    abstract fun getTitleResID(): Int

    /**
     * 获取该菜单的 图标 ID
     */
    abstract fun getIconResID(): Int

    /**
     * 获取该菜单的 消息图标ID
     */
    open fun getMessageResId(): Int {
        // Default message icon, used unless a subclass overrides this.
        return R.drawable.pc_icon_message
    }


    open fun onCreate(context: Context) {}
    open fun onDestroy() {}
    open fun onResume(context: Context) {}
    open fun onPause(context: Context) {}
    open fun onAppForeground() {}
    open fun onAppBackground() {}


    /**
     * 一个 tab 的名称、Fragment 类和参数
     */
    class TabFragmentInfo<T : BaseFragment<*>> {
        val fragmentCls: Class<T>

        var tabName: String?

        var tabBundle: Bundle? = null

        /**
         * 该tab的唯一标识
         */
        lateinit var tabKey: String

        constructor(tabNameResId: Int, cls: Class<T>) {
            // A resource ID of 0 gives a null name. The name is also null when BBHelper returns no
            // context.
            tabName = if (tabNameResId != 0) BBHelper.getAppContext()?.getString(tabNameResId)
                else null
            fragmentCls = cls
        }

        constructor(name: String, cls: Class<T>) {
            tabName = name
            fragmentCls = cls
        }
    }
}
