/*
 * Offers to update the host app itself. initViews sizes the views and wires two buttons: cancel
 * closes the dialog, and confirm first checks the network. With no network a toast appears and the
 * dialog stays open; on a mobile network a ConfirmDialog must be accepted first; otherwise the
 * request goes out at once. getApkDlUrl asks the update service for the download address of App's
 * package and opens the market detail page with it.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.bean.ApkDlUrlBean
import com.jalnoren.plugin.parentcenter.callback.ConfirmCallback
import com.jalnoren.plugin.parentcenter.network.ApiServiceHolder
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.MarketLauncher
import com.jalnoren.util.ToastUtil
import com.jalnoren.plugin.parentcenter.util.UrlUtil
import com.jalnoren.download.ResponseCallback
import kotlinx.android.synthetic.main.dialog_newversion.*
import retrofit2.Call
import retrofit2.Response

/**
 *描述：家长中心更新弹窗
 */
class UpdateVersionDialog(context: Context?) : BaseDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {

    /**
     * No presenter is used, and the BaseView callbacks stay empty.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_newversion
    }

    override fun initViews() {
        LayoutUtils.setRelativeSizeOnly(lay, 845f, 500f)
        LayoutUtils.setPaddingDp(lay, 60f, 60f, 60f, 60f)
        LayoutUtils.setTextSize(tv_tipInfo, 46)
        LayoutUtils.setRelativeMargins(tv_tipInfo,0f,100f,0f,0f)
        LayoutUtils.setLinearSizeOnly(tv_cancel, 310f, 106f)
        LayoutUtils.setLinearLayoutDp(tv_confirm, 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(tv_cancel,50)
        LayoutUtils.setTextSize(tv_confirm,50)

        tv_cancel?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tv_confirm?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                if (!ParentCenterUtils.isNetworkConnected(context)) {
                    ToastUtil.showShortToastOnApp("当前网络不可用")
                    return
                }

                // The request is enqueued before dismiss, so its response arrives after this
                // dialog has closed.
                if (ParentCenterUtils.isMobileNetwork()) {
                    ConfirmDialog(context, object : ConfirmCallback {
                        override fun confirm() {
                            getApkDlUrl()
                            dismiss()
                        }

                        // Declining keeps this dialog open so the user can choose again.
                        override fun cancel() {
                        }

                    }).show()
                }else {
                    getApkDlUrl()
                    dismiss()
                }
            }
        })

    }





    /**
     * Unlike the list dialog, no address is cached, so each confirm sends a fresh request with the
     * host package name and the same fixed "1" and "2" arguments.
     */
    private fun getApkDlUrl() {
        ApiServiceHolder.getService()
                .getApkDownloadUrl(UrlUtil.baseUpdateUrl, "1", App.getInstance().packageName, "2")
                .enqueue(object : ResponseCallback<BaseNetBean<ApkDlUrlBean>>() {
                    override fun onSuccess(
                            call: Call<BaseNetBean<ApkDlUrlBean>>,
                            response: Response<BaseNetBean<ApkDlUrlBean>>
                    ) {
                        // A status of "1" opens the first returned address, passing App's appKey
                        // and the name from ParentCenterUtils.getAppName; other statuses do
                        // nothing.
                        if (TextUtils.equals("1", response.body().status)) {
                            MarketLauncher.openAppDetailFallback(response.body().data[0].openUrl, App.getInstance().appKey, ParentCenterUtils.getAppName(), "", 1)
                        }

                    }

                    // Errors are ignored, so a failed request ends with the dialog closed and no
                    // message shown.
                    override fun onError(msg: String) {

                    }
                })
    }
}
