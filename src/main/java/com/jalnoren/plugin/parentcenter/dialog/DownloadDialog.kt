/*
 * Fetches a zip package address, downloads the archive while showing progress, and then unpacks
 * it. initViews asks DownloadPresenter for the address. Its success callback builds the shared
 * DownloadInfo and starts the download, whose state callbacks update the bar, the percent text and
 * the failure views. On completion the archive is unzipped on a pool thread, and the result comes
 * back through handler as 100 or 101, which shows a toast and reports to the ResultCallback.
 * Confirm acts as a retry after a failure, while cancel pauses the task, reports fail and closes.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean
import com.jalnoren.plugin.parentcenter.callback.ResultCallback
import com.jalnoren.plugin.parentcenter.ui.presenter.DownloadPresenter
import com.jalnoren.plugin.parentcenter.ui.view.DownloadView
import com.jalnoren.plugin.parentcenter.util.PathUtil
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.ToastUtil
import com.jalnoren.plugin.parentcenter.util.UrlUtil
import com.jalnoren.util.ZipUtil
import com.jalnoren.download.DownloadInfo
import com.jalnoren.download.DownloadManager2
import com.jalnoren.download.ExecutorPools

/**
 * 下载弹框
 */
class DownloadDialog(context: Context, private val downloadInterface: ResultCallback?) : BaseDialog<DownloadView, DownloadPresenter>(context), DownloadView {

    // 100：解压成功，101：解压失败
    private val handler = Handler(Handler.Callback {
        // Messages that arrive after the dialog is dismissed are consumed but ignored, so neither
        // the toast nor the callback fires.
        if (isShowing) {
            when (it?.what) {
                100 -> {
                    ToastUtil.showShortToastOnApp("下载完成")
                    // On success the dialog is dismissed before success is reported; on failure it
                    // stays open.
                    dismiss()
                    downloadInterface?.success()
                }
                101 -> {
                    ToastUtil.showShortToastOnApp("解压失败")
                    downloadInterface?.fail()
                }
            }
        }
        true
    })

    /**
     * This stays null until success creates it. refreshDownloadState returns early while it is
     * null, so confirm does nothing before the address arrives.
     */
    var download: DownloadInfo? = null

    override fun getScope(): Int {
        return contentViewResId
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_download

    }

    override fun initPresenter(): DownloadPresenter? {
        return DownloadPresenter(this)
    }

    override fun initViews() {
        LayoutUtils.setRelativeSizeOnly(findViewById<LinearLayout>(R.id.lay_download), 845f, 0f)
        LayoutUtils.setPaddingDp(findViewById<LinearLayout>(R.id.lay_download), 60f, 60f, 60f, 60f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_tipInfo), 46)
        LayoutUtils.setRelativeLayoutDp(findViewById<ImageView>(R.id.iv_fail), 48f, 48f, 20f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_progress), 40)
        LayoutUtils.setLinearLayoutDp(findViewById<ProgressBar>(R.id.pb_downloadProgress), 0f, 54f, 0f, 98f, 0f, 98f)
        LayoutUtils.setLinearSizeOnly(findViewById<TextView>(R.id.tv_confirm), 310f, 106f)
        LayoutUtils.setLinearLayoutDp(findViewById<TextView>(R.id.tv_cancel), 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_cancel), 50)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_confirm), 50)

        // This only starts the address lookup; the download itself begins when the presenter calls
        // success.
        presenter?.getZipAddress()

        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            // The task is paused, not removed, and fail is reported before closing. A fail already
            // reported by a download failure is reported again here.
            DownloadManager2.getInstance().pauseTask(download)
            downloadInterface?.fail()
            StatisticsManager.getInstance().sendEvent("8B7003F77F25E3012F83151821167F6B")
            dismiss()
        }

        // Confirm becomes visible again only in the failure branch, so in practice it restarts a
        // failed download.
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            refreshDownloadState()
        }
    }

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {

    }

    override fun success(videoBean: VideoZipBean) {
        val downloadUrl = UrlUtil.baseUrl + videoBean.zip_url
        // The file is saved as zip_moves in PathUtil.getDownloadDir(). The unzip step reads
        // zip_moves.zip from that same directory, so the two names must stay in step.
        download = DownloadManager2.getInstance().createInfo(downloadUrl, null, "zip_moves", PathUtil.getDownloadDir())

        refreshDownloadState()
    }

    /**
     * Resets the view to the downloading look by hiding the failure icon and the confirm button,
     * then hands download to DownloadManager2 with a callback that reads its state on each update.
     */
    private fun refreshDownloadState() {
        if (download == null) {
            return
        }
        findViewById<ImageView>(R.id.iv_fail)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_tipInfo)?.text = "下载中"
        findViewById<TextView>(R.id.tv_confirm)?.visibility = View.INVISIBLE

        DownloadManager2.getInstance().startThreadDownload(download, object : DownloadManager2.DownloadCallback {
            override fun onDownloadUpdate(info: DownloadInfo?) {

                // 1：下载中，4：下载失败，5：下载完成
                when (download!!.state) {
                    1 -> {
                        // Integer percent of curSize over totalSize: for example, 450 of 500 gives
                        // 90. It is capped at 99 so that 100% appears only when state 5 arrives.
                        var progress = 100 * download!!.curSize / download!!.totalSize
                        if (progress >= 100) progress = 99

                        findViewById<ProgressBar>(R.id.pb_downloadProgress)?.progress = progress.toInt()
                        findViewById<TextView>(R.id.tv_progress)?.text = progress.toString() + "%"

                    }
                    // Failure reports fail and keeps the dialog open, showing the failure icon and
                    // the confirm button so the user can retry.
                    4 -> {
                        ToastUtil.showShortToastOnApp("下载失败,请检查网络设置")
                        downloadInterface?.fail()
                        findViewById<ImageView>(R.id.iv_fail)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_confirm)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_tipInfo)?.text = "下载失败"

                    }
                    5 -> {
                        findViewById<ProgressBar>(R.id.pb_downloadProgress)?.progress = 100
                        findViewById<TextView>(R.id.tv_progress)?.text = 100.toString() + "%"
                        // Unzipping runs on a pool thread. Only the result code is passed back
                        // through handler, which does the toast and callback work.
                        ExecutorPools.getPool1().execute(object : Runnable {
                            override fun run() {
                                // The archive is unpacked into the same directory it was
                                // downloaded to. A true result posts 100 and a false result posts
                                // 101.
                                if (ZipUtil.unzip(PathUtil.getDownloadDir() + "zip_moves.zip", PathUtil.getDownloadDir())) {
                                    handler.sendEmptyMessage(100)
                                } else {
                                    handler.sendEmptyMessage(101)
                                }
                            }
                        })
                    }
                }
            }

        })
    }
}
