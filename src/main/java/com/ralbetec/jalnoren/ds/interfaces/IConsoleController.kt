package com.ralbetec.jalnoren.ds.interfaces

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * 控制台：展示一组 Widget
 */
interface IConsoleController {
    fun showWidgetGroup(list: MutableList<BaseWidget>)
}
