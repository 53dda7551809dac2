/*
 * Abstract controller that supplies a mutable map of messages and tracks whether it is unfolded.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.BaseController

abstract class ControllerMessages (
    name: String,
    describe: String? = null
): BaseController(name, describe) {

    abstract fun getMessages(): MutableMap<String, String>

    var isUnfold = false
}
