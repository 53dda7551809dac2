/*
 * Loads unlock-panel ads, which are zip packages rather than single images. Only the primary list
 * is collected, and only when unlock is enabled and installs are not blocked. Each missing ad's
 * qzip is downloaded, unzipped into its folderPath, stamped with the folder's modified time, and
 * then moved to the shown list. getAdData picks the first cached ad that is in its time range,
 * allowed on the current network and has a complete folder, and returns it as LocalADBean JSON.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.download.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解锁面板广告加载器
 */
public class UnlockAdLoader extends AdDataLoader {

    /**
     * folderPrefix makes each ad's path parentPath + "unlock/" + ident.
     */
    public UnlockAdLoader() {
        logTag = "ad = 解锁";
        folderPrefix = "unlock/";
        super.initKeys(9);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adJsonBean) {
        if (AdHelper.isUnlockEnabled() && !AppInstallUtil.isAppInstallBlocked()) {
            primaryAdList = filterByShowAppsAndRegion(adJsonBean.getAd());
        }
    }

    @Override
    protected void collectAds() {
        processPrimaryOnly();
    }

    @Override
    protected void onAdDataClassified(ADDateBean adDateBean) {
        setAdListData(adDateBean);
    }

    @Override
    protected void onAdFileReady(ADDetailBean adDetailBean) {
        Logger.errorByTag(logTag, "文件存在");
    }


    @Override
    protected void downloadCurrentAd(ADDetailBean adDetailBean) {
        Logger.errorByTag(logTag, adDetailBean.getId() + "文件不存在");
        // The download source is the ad's qzip archive rather than an image URL.
        downloadAdZip(adDetailBean, null, adDetailBean.getQzip(), new AdDownloadCallback() {
            @Override
            public void onAdSuccess(ADDetailBean adDetailBean) {
                StatisticsManager.getInstance().logEventById("5865125b5c6346cc9e16dbc39fd3746a", adDetailBean.getId());
            }

            @Override
            public void onDownloadSuccess(ADDetailBean adDetailBean, DownloadInfo downloadInfo) {
                StatisticsManager.getInstance().logEventById("74b93e22813344719b7d5923dd67a8ef", adDetailBean.getId());
                // The folder time is recorded only after unzipping completes, and only then does
                // the queue advance.
                unzipAdZip(downloadInfo.path, adDetailBean, new AdZipCallback() {
                    @Override
                    public void onComplete(ADDetailBean adDetailBean) {
                        saveFolderModifiedTime(adDetailBean, adDetailBean.getFolderPath());
                        moveCurrentToShown();
                    }
                });
            }

            // Nothing here calls moveCurrentToShown, so a failed download does not advance the
            // queue.
            @Override
            public void onDownloadFailed(ADDetailBean adDetailBean, DownloadInfo downloadInfo) {
            }
        });
    }

    @Override
    public void setFileAndPath(String parentPath) {
        // No file name is set, because the content is a whole folder.
        String path = parentPath + folderPrefix + currentAd.getIdent();
        currentAd.setRelativePath(path);
    }


    @Override
    public void saveUpdateTime(ADDetailBean adDetail) {
        saveFolderModifiedTime(adDetail, adDetail.getFolderPath());
    }

    @Override
    public boolean isAdFileComplete(ADDetailBean adDetailBean) {
        // Completeness is judged by comparing the folder against its saved modified time.
        return isFolderUpToDate(adDetailBean, adDetailBean.getFolderPath());
    }

    @Override
    public void moveCurrentToShown() {
        // Unlike the startup loader, this saves only once the list empties, and there is no
        // third-party fallback.
        shownAdList.add(currentAd);
        adList.remove(currentAd);
        if (adList.size() == 0) {
            saveShownAds();
        } else {
            takeFirstAd();
        }
    }

    @Override
    public String getAdData() {
        // An empty cache or unlock being disabled both give "".
        if (AdHelper.isUnlockEnabled()) {
            String adString = SharedPrefs.getString2(adCacheKey, "");
            if (!TextUtils.isEmpty(adString)) {
                return findValidAdJson(adString);
            }
        }
        return "";
    }

    @Override
    public String findValidAdJson(String adJson) {
        // Returns the first cached ad that is in its time range, allowed on the current network
        // and has a complete folder. Its unlockUrl becomes the click URL. Unlike the startup
        // loader, this does not set pendingAd.
        List<ADDetailBean> pics = new Gson().fromJson(adJson, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean adDetail : pics) {
            // 是否在时间范围内
            if (AdHelper.isInTimeRange(adDetail.getStartTime(), adDetail.getEndTime())) {
                // 是否允许在当前网络中加载
                boolean b = canDownloadOnNetwork(adDetail);
                if (b) {

                    //通过folderPath判断里面的图片内容是否下载完整
                    boolean isComplete = isAdFileComplete(adDetail);
                    if (isComplete && AdHelper.isUnlockEnabled()) {
                        LocalADBean localAdBean = new LocalADBean();
                        localAdBean.setFolderPath(adDetail.getFolderPath());
                        localAdBean.setQbank(adDetail.getQbank());
                        localAdBean.setExposureUrl(adDetail.getExposureUrl());
                        localAdBean.setClickUrl(adDetail.getUnlockUrl());
                        localAdBean.setVertiserId(adDetail.getVertiserId());
                        localAdBean.setAdId(adDetail.getId());
                        return new Gson().toJson(localAdBean);
                    }
                }
            }
        }
        return "";
    }


}
