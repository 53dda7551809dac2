package com.ralbetec.jalnoren.pc.core.interfaces

import android.content.Context
import android.view.View

/**
 ** 子类定制化View接口
 **/
interface IViewCreator {

    /**
     * 创建View
     */
    fun onCreateView(context: Context): View
}
