package com.jalnoren.plugin.parentcenter.util

import com.jalnoren.app.AppConfig
import com.jalnoren.download.DownloadManager2
import com.jalnoren.util.UrlConfig

/**
 * 个性化课程表应用图标：下载到 AppConfig.Paths.iconDir/<appKey>.png
 */
object IconDownloader {

    fun downloadIcon(url: String?, appKey: String?) {
        if (url.isNullOrEmpty() || appKey.isNullOrEmpty()) {
            return
        }
        val fullUrl = if (url.startsWith("http")) url else UrlConfig.getBaseUrl() + url
        val info = DownloadManager2.getInstance().createInfo(fullUrl, ".png", appKey, AppConfig.Paths.iconDir + "/")
        DownloadManager2.getInstance().startThreadDownload(info, null)
    }
}
