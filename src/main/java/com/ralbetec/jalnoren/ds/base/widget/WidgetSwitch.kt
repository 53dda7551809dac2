/*
 * Abstract switch widget where subclasses report its boolean value and handle toggles. The
 * one-argument constructor leaves describe null.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * 开关
 *
 */
abstract class WidgetSwitch (
    var name: String,
    var describe: String?
) : BaseWidget() {

    constructor(name: String) : this(name, null)

    /**
     * 获取开关的值
     */
    abstract fun getValue(): Boolean

    /**
     * 切换
     */
    abstract fun changeSwitch(on: Boolean)

}
