package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

/**
 * 输入框弹窗按钮
 */
abstract class WidgetEditTextDialog(
    var name: String,
    var describe: String?
) : BaseWidget()
