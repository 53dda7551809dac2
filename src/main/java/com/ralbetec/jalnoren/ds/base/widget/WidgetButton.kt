/*
 * Abstract button widget with a name, an optional description and a click callback.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * 按钮
 */
abstract class WidgetButton (
    var name: String,
    var describe: String?
) : BaseWidget() {

    /**
     * Leaves describe null.
     */
    constructor(name: String) : this(name, null)

    /**
     * 按钮点击
     */
    abstract fun onClick()

}
