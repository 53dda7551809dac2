/*
 * Download listener for an MV-screen zip. On success it passes the downloaded file path to
 * unzipAdZip with a MvScreenZipCallback, which continues the queue; start is only logged and
 * failure does nothing.
 */
package com.jalnoren.plugin.babybusad.loader;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.util.Logger;
import com.jalnoren.download.DownloadInfo;

class MvScreenDownloadCallback extends AdDataLoader.AdDownloadCallback {

    final MvScreenAd mvScreenAd;

    MvScreenDownloadCallback(MvScreenAd mvScreenAd) {
        // This qualified super call supplies the loader as the enclosing instance.
        mvScreenAd.super();
        this.mvScreenAd = mvScreenAd;
    }

    @Override
    public void onStart(ADDetailBean bean) {
        Logger.errorByTag(mvScreenAd.logTag, "zip开始下载");
    }

    @Override
    public void onSuccess(ADDetailBean bean, DownloadInfo info) {
        Logger.errorByTag(mvScreenAd.logTag, "info.path ==" + info.path);
        mvScreenAd.unzipAdZip(info.path, bean, new MvScreenZipCallback(this));
    }

    @Override
    public void onFailure(ADDetailBean bean, DownloadInfo info) {
    }

}
