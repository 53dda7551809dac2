/*
 * Adapter identified by a string key that carries untyped module data, null until set.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter

class ControllerModule (
    var key: String
): IDebugAdapter {

    var moduleData: Any? = null

}
