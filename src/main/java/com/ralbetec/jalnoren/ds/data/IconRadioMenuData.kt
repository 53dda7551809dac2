/*
 * Checkable menu entry whose clicks go to onClick(isCheck), so the no-argument onClick is left
 * empty.
 */
package com.ralbetec.jalnoren.ds.data

abstract class IconRadioMenuData(
        resId: Int,
        name: String,
        var isCheck: Boolean) : IconMenuData(resId, name) {

    abstract fun onClick(isCheck: Boolean)

    override fun onClick() {

    }

}
