package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.pc.main.R
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener

/**
 ** 退出家长中心的确认弹窗
 **/
class ExitDialog(context: Context, private val listener: ChoseListener) :
    BaseDialog(context, R.style.PcBaseDialog) {

    init {
        setContentView(R.layout.pc_dialog_exit)
        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            listener.confirm()
        }
        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
            listener.cancel()
        }
    }
}
