package com.ralbetec.jalnoren.ds.base.page

import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * 组合页面
 * 这种类型 Page 就是由多个 Widget 的集合组成 Page 点击进入后就是一页 Widget
 *
 */
abstract class PageWidgetGroup (
    name: String,
    describe: String?
) : BasePage(name,describe) {

    constructor(name: String) : this(name, null)

    /**
     * 添加 Widget 通常这个方法会在 init 方法里面调用。
     */
    fun addWidget(widget: BaseWidget): PageWidgetGroup {
        // Returns this so several addWidget calls can be chained inside init.
        list.add(widget)
        return this
    }

    private val list = mutableListOf<BaseWidget>()

    /**
     * 添加 Widget 到 组合页面
     */
    abstract fun init()


    /**
     * Lazy: init runs only while the list is empty, so an init that adds nothing is called again
     * on every getWidgets.
     */
    fun getWidgets(): List<BaseWidget> {
        if (list.size == 0){
            init()
        }
        return list
    }
}
