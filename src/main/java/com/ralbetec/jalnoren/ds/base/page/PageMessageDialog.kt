/*
 * Abstract page whose content is a mutable map of messages that the subclass supplies.
 */
package com.ralbetec.jalnoren.ds.base.page

import com.ralbetec.jalnoren.ds.base.base.BasePage

/**
 * 普通App内获取信息
 *
 */
abstract class PageMessageDialog (
    name: String,
    describe: String?
) : BasePage(name,describe) {
    abstract fun getMessages(): MutableMap<String, String>
}
