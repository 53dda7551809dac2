/*
 * Loading dialog in the PcBaseDialog style, built on view binding. Touches outside the dialog do
 * not cancel it. A message is shown only when one is passed, and otherwise the text view keeps the
 * visibility its layout defines.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.view.View

import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.databinding.PcDialogLoadingBinding

class LoadingDialog(context: Context, msg: String?) :
    BaseDialog(context, R.style.PcBaseDialog) {

    /**
     * Property initializers and init blocks run in declaration order, so binding already exists
     * when init calls setContentView.
     */
    private val binding = PcDialogLoadingBinding.inflate(layoutInflater)

    constructor(context: Context) : this(context, null)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        if (null != msg) {
            binding.tv.visibility = View.VISIBLE
            binding.tv.text = msg
        }
    }
}
