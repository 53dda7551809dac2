/*
 * Concrete widget that only holds a name and an optional description.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * key 和 value 表示一对信息展示
 *
 */
class WidgetPair (
    var name: String,
    var describe: String?
) : BaseWidget() {

    constructor(name: String) : this(name, null)

}
