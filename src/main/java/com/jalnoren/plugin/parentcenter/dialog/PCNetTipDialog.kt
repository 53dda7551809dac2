/*
 * Asks the user to confirm or cancel through a two-button tip dialog built on BaseDialog. It
 * supplies the dialog_net_tip layout, and initViews scales the panel, text and buttons through
 * LayoutUtils, then wires the buttons. Each button calls the matching ConfirmCallback method when
 * a callback was given, then dismisses. No presenter is created, and the BaseView callbacks do
 * nothing.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.callback.ConfirmCallback
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.util.LayoutUtils
import kotlinx.android.synthetic.main.dialog_net_tip.*

class PCNetTipDialog(context : Context?, private val net : ConfirmCallback?) : BaseDialog<BaseView,BasePresenter<BaseView>>(context!!) , BaseView{

    override fun setContentViewResID(): Int {
        return R.layout.dialog_net_tip
    }

    // Names such as lay_net_tip and tv_cancel are synthetic views from the dialog_net_tip layout
    // returned above, so that layout id and these names must stay in step.
    override fun initViews() {
        // 设置控件比例
        LayoutUtils.setRelativeSizeOnly(
                lay_net_tip, 845f, 0f)
        // 设置主面板边距
        LayoutUtils.setPaddingDp(lay_net_tip, 60f, 60f, 60f, 60f)
        // 设置文字大小
        LayoutUtils.setTextSizeAndLineSpacing(
                tv_tipInfo, 46, 34)
        // 设置按钮比例
        LayoutUtils.setRelativeMargins(
                lin_btn, 0f, 60f, 0f, 0f)
        LayoutUtils.setLinearSizeOnly(
                tv_cancel, 310f, 106f)
        LayoutUtils.setLinearLayoutDp(
                tv_confirm, 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(tv_cancel, 50)
        LayoutUtils.setTextSize(tv_confirm, 50)
        // A null callback is skipped by ?. but the dialog still closes.
        tv_cancel?.setOnClickListener {
            net?.cancel()
            this.dismiss()
        }
        tv_confirm?.setOnClickListener {
            net?.confirm()
            this.dismiss()
        }


    }

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {
    }

    // Returning null leaves this dialog without a presenter.
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }
}
