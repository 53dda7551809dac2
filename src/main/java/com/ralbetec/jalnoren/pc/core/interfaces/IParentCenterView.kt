/*
 * View-side contract for a host that adds normal or full fragments, loads the main fragment from
 * an EnterInfo, removes fragments and toggles a red point for each tag.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment

/**
 ** 宝宝中心视图接口
 **/
interface IParentCenterView {

    /**
     * These are declared as throwing reflection exceptions, so Java callers must handle
     * IllegalAccessException and InstantiationException.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?)

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?)

    fun loadMainFragment(enterInfo: EnterInfo)

    fun removeFragment(fragment: Fragment)

    /**
     * 设置具体Fragment对应的右上角红点是否显示
     */
    fun setRedPointVisibility(fragmentTag: String, isShow: Boolean)
}
