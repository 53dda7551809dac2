package com.ralbetec.jalnoren.ds.base.page

import android.content.Context
import android.view.View

import com.ralbetec.jalnoren.ds.base.base.BasePage

/**
 * 普通页面
 *
 */
abstract class PageView (
    name: String,
    describe: String?
) : BasePage(name,describe) {

    /**
     * 生成View
     */
    abstract fun getView(context: Context): View
}
