/*
 * Shows a dialog that explains how the learning report groups development areas, and it has no
 * presenter. initViews sizes and pads the views through LayoutUtils and fills the content view
 * with HTML-coloured text. It also makes a tap on either the lay_dialog container or the tv_know
 * button dismiss the dialog. getScope hands back defaultLayoutId unchanged.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.util.LayoutUtils

class LearningLogHelpDialog(context: Context) : BaseDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {
    /**
     * These BaseView callbacks are left empty because this dialog makes no request, so it has no
     * loading or failure state to show.
     */
    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

    override fun getScope(): Int {
        return defaultLayoutId
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_learning_log_help
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        // Returns null because no presenter is created; all of the dialog's behaviour is set up in
        // initViews.
        return null
    }

    override fun initViews() {
        LayoutUtils.setLinearSizeOnly(findViewById<LinearLayout>(R.id.lay_ll_help), 964f, 0f)
        LayoutUtils.setPaddingDp(findViewById<LinearLayout>(R.id.lay_ll_help), 60f, 60f, 60f, 60f)
        LayoutUtils.setTextSizeAndLineSpacing(findViewById<TextView>(R.id.tv_learning_log_help_content), 40, 34)
        LayoutUtils.setLinearLayoutDp(findViewById<TextView>(R.id.tv_know), 310f, 106f, 0f, 34f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_know), 50)
        // A tap on the lay_dialog container closes the dialog, just like the tv_know button below.
        findViewById<LinearLayout>(R.id.lay_dialog).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_know).setOnClickListener {
            dismiss()
        }
        // Html.fromHtml turns each font color span into coloured text, so the key phrases appear
        // in #ff7a61 against the plain text around them.
        findViewById<TextView>(R.id.tv_learning_log_help_content).text = Html.fromHtml("教育部颁发的《3-6岁儿童学习与发展指南》,将儿童发展分为健康语言社会科学与艺术五个领域，本学习报告<font " +
                "color='#ff7a61'>根据产品特点</font>，将<font color='#ff7a61'>科学</font>与<font color='#ff7a61'>数学</font>拆分为两个模块，将<font " +
                "color='#ff7a61'>社会</font>与<font color='#ff7a61'>健康</font>合并为生活能力，帮助您<font " +
                "color='#ff7a61'>全面了解宝宝的发展</font>/<font color='#ff7a61'>关注宝宝发展的整体性</font>。")
    }
}
