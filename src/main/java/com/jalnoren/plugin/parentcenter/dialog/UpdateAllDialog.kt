/*
 * Lists apps that need updating and opens an app-market detail page for one tapped app or for
 * every listed app. initViews sizes the views, fills the list through AppUpdateAdapter and wires
 * the row, cancel and confirm clicks, and every update path ends in getApkDlUrl. On a mobile
 * network the update waits for a ConfirmDialog; otherwise it starts at once. getApkDlUrl fetches a
 * download address, stores it in map by package name and opens the market page.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.jalnoren.bean.AppInfoBean
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.AppUpdateAdapter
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
import kotlinx.android.synthetic.main.dialog_update_all.*
import retrofit2.Call
import retrofit2.Response

/**
 * 全部更新的弹窗
 *
 * @param appList 需要更新的app列表
 */
class UpdateAllDialog(context: Context? ,val appList:List<AppInfoBean>) : BaseDialog<BaseView, BasePresenter<BaseView>>(context!!),BaseView{

    /**
     * No presenter is created, and the BaseView callbacks below stay empty.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_update_all
    }

    override fun initViews() {
        LayoutUtils.setRelativeSizeOnly(lay_dialog, 964f, 0f)
        LayoutUtils.setPaddingDp(lay_dialog, 60f, 60f, 60f, 60f)
        LayoutUtils.setTextSizeAndLineSpacing(tv_tipInfo, 40, 34)
        LayoutUtils.setLinearLayoutDp(rv_update, 0f, 300f, 0f, 30f, 0f, 30f)
        LayoutUtils.setLinearSizeOnly(tv_cancel, 310f, 106f)
        LayoutUtils.setLinearLayoutDp(tv_confirm, 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(tv_cancel,50)
        LayoutUtils.setTextSize(tv_confirm,50)
        // The tip is parsed as HTML so its leading label gets its own colour while the rest keeps
        // the view's text colour.
        tv_tipInfo.text = Html.fromHtml("<font color='#5ac2f2'>重要提醒:</font>发现未更新的产品，无法体验最新最全的家长控制服务。请及时更新！")
        val adapter = AppUpdateAdapter(context,appList)
        rv_update?.adapter = adapter
        adapter.setOnItemClickListener (object : AppUpdateAdapter.OnItemClickListener{
            // A row tap updates only that app: with no network it shows a toast and stops, and on
            // a mobile network the user must first confirm.
            override fun onItemClick(position: Int) {
                if (!ParentCenterUtils.isNetworkConnected(context)) {
                    ToastUtil.showShortToastOnApp("当前网络不可用")
                    return
                }

                if (ParentCenterUtils.isMobileNetwork()) {
                    ConfirmDialog(context, object : ConfirmCallback {
                        override fun confirm() {
                            // The row's packageName goes in as the cache key and its name as the
                            // second argument.
                            getApkDlUrl(appList[position].packageName,appList[position].name)
                        }

                        // Declining keeps the list open and sends no request.
                        override fun cancel() {
                        }

                    }).show()
                }else {
                    getApkDlUrl(appList[position].packageName,appList[position].name)
                }
            }
        })
        tv_cancel?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tv_confirm?.setOnClickListener(object : View.OnClickListener{
            // Confirm walks appList in order, making one request per app whose address is not yet
            // in map.
            override fun onClick(v: View?) {

                if (ParentCenterUtils.isMobileNetwork()) {
                    ConfirmDialog(context, object : ConfirmCallback {
                        override fun confirm() {
                            for (App in appList){
                                getApkDlUrl(App.packageName,App.name)
                            }
                            dismiss()
                        }

                        override fun cancel() {
                        }

                    }).show()
                }else {
                    for (App in appList){
                        getApkDlUrl(App.packageName,App.name)
                    }
                    dismiss()
                }

                // This runs on both branches, so on a mobile network this dialog closes as soon as
                // ConfirmDialog appears, and the requests then depend only on that dialog's
                // confirm.
                dismiss()
            }
        })

    }

    /** 已获取的下载地址缓存 */
    internal var map = HashMap<String, String>()

    /**
     * A missing or empty entry in map triggers a request; otherwise the stored address opens the
     * market page with no network call. Example: tapping one row twice makes one request if the
     * first response arrived before the second tap.
     */
    private fun getApkDlUrl(appkey:String,packageName:String) {
        if (TextUtils.isEmpty(map.get(appkey))) {
            ApiServiceHolder.getService()
                .getApkDownloadUrl(UrlUtil.baseUpdateUrl, "1", appkey, "2")
                .enqueue(object : ResponseCallback<BaseNetBean<ApkDlUrlBean>>() {
                    override fun onSuccess(
                        call: Call<BaseNetBean<ApkDlUrlBean>>,
                        response: Response<BaseNetBean<ApkDlUrlBean>>
                    ) {
                        // Only status "1" counts as success; the first element of data gives the
                        // address, which is cached before the market page opens, and any other
                        // status does nothing.
                        if (TextUtils.equals("1", response.body().status)) {
                            map.put(appkey, response.body().data[0].openUrl)
                            MarketLauncher.openAppDetailFallback(response.body().data[0].openUrl, appkey, packageName, "", 1)
                        }

                    }

                    // Failures are only logged: the user sees nothing and nothing is cached, so a
                    // later tap requests again.
                    override fun onError(msg: String) {
                            Log.e("test",msg)
                    }
                })
        } else {
            MarketLauncher.openAppDetailFallback(map.get(appkey), appkey, packageName, "", 1)
        }
    }



}
