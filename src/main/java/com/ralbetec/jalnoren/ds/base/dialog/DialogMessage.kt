package com.ralbetec.jalnoren.ds.base.dialog

import com.ralbetec.jalnoren.ds.base.base.BaseDsDialog

/**
 * 点击后提示一组信息（key 为标题，value 为内容）
 */
abstract class DialogMessage(name: String) : BaseDsDialog(name) {
    abstract val messages: Map<String, String>
}
