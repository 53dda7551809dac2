/*
 * Abstract radio-style controller where subclasses supply the options, the selected index and a
 * change callback, with an optional reset hook.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.BaseController

abstract class ControllerRadioButton(
    name: String,
    describe: String?
): BaseController(name, describe) {
    /**
     * 当前选中的参数
     */
    abstract val currentIndex: Int

    /**
     * LinkedHashMap preserves insertion order, so the options keep a stable order.
     */
    abstract val radioDatas: LinkedHashMap<String, String>

    /**
     * 切换参数
     */
    abstract fun onChange(index: Int, name: String, value: String)

    var isUnfold: Boolean = false

    /**
     * 复位
     */
    open fun onReset() {

    }

    @Deprecated(message = "已过期，重置请使用 onReset 回调")
    abstract val defaultIndex: Int
}
