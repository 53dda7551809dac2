package com.jalnoren.plugin.parentcenter.login

import android.content.Context
import com.jalnoren.plugin.parentcenter.callback.ResultCallback
import com.jalnoren.plugin.parentcenter.dialog.DownloadDialog

/**
 * 视频资源包下载：打开下载弹窗
 */
object DownloadHelper {

    fun download(context: Context, callback: ResultCallback?) {
        DownloadDialog(context, callback).show()
    }
}
