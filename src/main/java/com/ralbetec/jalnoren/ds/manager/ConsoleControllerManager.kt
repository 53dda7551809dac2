/*
 * Forwards widget-group display requests to whichever IConsoleController is assigned, and keeps
 * shared left and right positions together with listeners for location changes.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.interfaces.IConsoleController

object ConsoleControllerManager : IConsoleController {

    var controller: IConsoleController? = null

    var changeLocationListeners = mutableListOf<ChangeLocationListener>()

    var leftX = 0
    var rightX = 0
    /**
     * Does nothing while controller is null.
     */
    override fun showWidgetGroup(list: MutableList<BaseWidget>) {
        controller?.showWidgetGroup(list)
    }

    interface ChangeLocationListener{
        fun onLeftChange()
        fun onRightChange()
    }
}
