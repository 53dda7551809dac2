/*
 * Download listener for the MV-recommendation image. On success it records the ad's update time
 * and re-saves the current list through useLocalCache; start is ignored and failure is only
 * logged.
 */
package com.jalnoren.plugin.babybusad.loader;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.util.Logger;
import com.jalnoren.download.DownloadInfo;

class MvRecommendDownloadCallback extends AdDataLoader.AdDownloadCallback {

    final MvRecommendAd mvRecommendAd;

    MvRecommendDownloadCallback(MvRecommendAd mvRecommendAd) {
        // This qualified super call supplies the enclosing instance for the inner
        // AdDownloadCallback base.
        mvRecommendAd.super();
        this.mvRecommendAd = mvRecommendAd;
    }

    @Override
    public void onStart(ADDetailBean bean) {
    }

    @Override
    public void onSuccess(ADDetailBean bean, DownloadInfo info) {
        Logger.errorByTag(mvRecommendAd.logTag, "图片下载完成 ＝ " + bean.getId());
        mvRecommendAd.saveUpdateTime(bean);
        mvRecommendAd.useLocalCache();
    }

    @Override
    public void onFailure(ADDetailBean bean, DownloadInfo info) {
        Logger.errorByTag(mvRecommendAd.logTag, "图片下载失败");
    }

}
