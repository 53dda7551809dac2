/*
 * Extends the base IParentCenter with adding fragments from MenuUnit entries and views from
 * IViewCreator.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import com.ralbetec.jalnoren.pc.core.MenuUnit

/**
 ** 宝宝中心接口
 **/
interface IParentCenter : com.ralbetec.jalnoren.pc.base.IParentCenter {

    fun addFragment(menuUnit: MenuUnit)

    fun addView(viewCreator: IViewCreator)
}
