/*
 * Base menu entry pairing an icon resource id and label with a subclass-defined click action.
 */
package com.ralbetec.jalnoren.ds.data

abstract class IconMenuData(
        var resId: Int,
        var name: String) {

    abstract fun onClick()

}
