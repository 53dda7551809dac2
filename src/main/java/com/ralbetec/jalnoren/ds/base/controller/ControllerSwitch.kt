/*
 * Abstract controller for a boolean switch, where subclasses report the current value and react
 * when it is toggled.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.BaseController

abstract class ControllerSwitch (
    name: String,
    describe: String?
) : BaseController(name, describe) {
    /**
     * 获取开关的值
     */
    abstract fun getValue(): Boolean

    /**
     * 切换开关
     */
    abstract fun changeSwitch(checked: Boolean)

}
