/*
 * Shows a download prompt dialog whose box, message and two buttons are sized in initViews, and
 * which starts a download only from the confirm button. The cancel button and the outer layout
 * just close it. The dialog serves as its own view and has no presenter, so the fail and loading
 * callbacks do nothing.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.callback.ResultCallback
import com.jalnoren.plugin.parentcenter.login.DownloadHelper
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.util.LayoutUtils

/** 文件描述：下载提示弹窗
 *
 */
class DownloadTipDialog(context: Context?, private val downloadInterface: ResultCallback?) : BaseDialog<BaseView, BasePresenter<BaseView>>(context!!),BaseView {

    override fun setContentViewResID() = R.layout.dialog_download_tip

    override fun initViews() {
        //下载提示布局
        LayoutUtils.setRelativeSizeOnly(findViewById<LinearLayout>(R.id.lay_download_tip), 845f, 0f)
        LayoutUtils.setPaddingDp(findViewById<LinearLayout>(R.id.lay_download_tip), 60f, 60f, 60f, 60f)
        //下载提示TextView
        LayoutUtils.setTextSizeAndLineSpacing(findViewById<TextView>(R.id.tv_tipInfo), 46, 34)
        // The 98 bottom margin keeps the message apart from the button row below it.
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_tipInfo), 0f, 0f, 0f, 98f)
        //取消/确定按钮
        LayoutUtils.setLinearSizeOnly(findViewById<TextView>(R.id.tv_cancel), 310f, 106f)
        // The confirm button gets the same 310 by 106 size as the cancel button.
        LayoutUtils.setLinearLayoutDp(findViewById<TextView>(R.id.tv_confirm), 310f, 106f, 50f, 0f, 0f, 0f)
        //按钮文字大小
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_cancel), 50)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_confirm), 50)
        findViewById<RelativeLayout>(R.id.lay_dialog).setOnClickListener {
            //点击空白退出
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // The download starts before the dialog closes, and gets the callback passed to the
            // constructor, which may be null.
            DownloadHelper.download(context, downloadInterface)
            dismiss()
        }
    }

    /**
     * Returning null means no presenter is attached.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun showResultFail(msg: String) {

    }

    override fun showLoding() {

    }

}
