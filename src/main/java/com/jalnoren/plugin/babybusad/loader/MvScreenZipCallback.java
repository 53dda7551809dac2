/*
 * Once an MV-screen ad is unpacked, records its update time and then advances the loader's queue
 * through handleNextAd.
 */
package com.jalnoren.plugin.babybusad.loader;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

class MvScreenZipCallback extends AdDataLoader.AdZipCallback {

    final MvScreenDownloadCallback downloadCallback;

    MvScreenZipCallback(MvScreenDownloadCallback downloadCallback) {
        // The enclosing loader is reached through the download callback.
        downloadCallback.mvScreenAd.super();
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onDownloaded(ADDetailBean bean) {
        downloadCallback.mvScreenAd.saveUpdateTime(bean);
        downloadCallback.mvScreenAd.handleNextAd();
    }
}
