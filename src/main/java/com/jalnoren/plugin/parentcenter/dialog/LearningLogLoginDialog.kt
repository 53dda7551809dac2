/*
 * Shows a dialog that describes the personalized course and offers a login button, and it has no
 * presenter. initViews sizes, pads and spaces the views through LayoutUtils and sets HTML-coloured
 * description text. It then wires two taps: one on lay_dialog that simply dismisses, and one on
 * tv_login that opens a ConfirmDialog and then dismisses this dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.util.LayoutUtils

class LearningLogLoginDialog(context: Context) : BaseDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {

    override fun setContentViewResID(): Int {
        return R.layout.dialog_learning_log_login
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        // Returns null because there is no presenter; the dialog's behaviour is set entirely in
        // initViews.
        return null
    }

    override fun initViews() {
        LayoutUtils.setLinearSizeOnly(findViewById<LinearLayout>(R.id.lay_ll_login), 964f, 0f)
        LayoutUtils.setPaddingDp(findViewById<LinearLayout>(R.id.lay_ll_login), 60f, 60f, 60f, 60f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_ll_login_title), 50)
        LayoutUtils.setLinearMargins(findViewById<View>(R.id.line_ll_login), 0f, 38f, 0f, 40f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_ll_login_tip), 40)
        LayoutUtils.setTextSizeAndLineSpacing(findViewById<TextView>(R.id.tv_learning_log_content), 36, 34)
        LayoutUtils.setPaddingDp(findViewById<TextView>(R.id.tv_learning_log_content), 30f, 20f, 30f, 20f)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_learning_log_content), 0f, 34f, 0f, 0f)
        LayoutUtils.setLinearLayoutDp(findViewById<TextView>(R.id.tv_login), 310f, 106f, 0f, 34f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_login), 50)
        findViewById<LinearLayout>(R.id.lay_dialog).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            // The ConfirmDialog is built from this dialog's context and shown before dismiss()
            // runs, so the user moves straight from this dialog to the next. The value 3 is passed
            // through as given.
            val dialog = ConfirmDialog(context, 3)
            dialog.show()
            dismiss()
        }
        // Once Html.fromHtml parses the text, the font span colours the phrase about the tailored
        // learning plan in #ff7a61.
        findViewById<TextView>(R.id.tv_learning_log_content).text = Html.fromHtml("宝宝个性化课程，是我们为<font color='#ff7a61'>0-6岁宝宝" +
                "量身定制的学习计划。</font>适合不同年龄、不同能力的宝宝使用，全面提升宝宝学习能力。")
    }

    /**
     * These BaseView callbacks are empty because this dialog sends no request, so there is no
     * loading or failure state to display.
     */
    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }
}
