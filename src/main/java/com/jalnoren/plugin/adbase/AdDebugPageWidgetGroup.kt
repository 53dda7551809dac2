package com.jalnoren.plugin.adbase

import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup

/**
 * 调试系统中的广告页面：广告的测试按钮在三个广告组中，本页不加组件
 */
class AdDebugPageWidgetGroup : PageWidgetGroup("广告", "广告调试") {

    override fun init() {
    }
}
