package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * 展示一个带标题的信息列表的 widget
 *
 */
abstract class WidgetMessageDialog (
    var name: String
) : BaseWidget() {
    /**
     * key 表示标题
     * value 表示要展示的内容
     */
    abstract fun getMessages(): MutableMap<String, String>
}
