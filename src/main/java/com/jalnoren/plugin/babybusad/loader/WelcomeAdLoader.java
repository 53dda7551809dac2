/*
 * Loads splash (welcome) ads and prepares each ad's unzipped folder. After classification,
 * takeFirstAd and moveCurrentToShown walk adList head first. An ad without a pzip is moved to
 * shownAdList at once. Any other ad is checked for an up-to-date folder; if the check fails, its
 * zip is downloaded and unzipped and its folder time recorded before it moves on. When adList
 * empties, shownAdList is saved under adCacheKey, and getAdData later returns the first in-window
 * ad with a complete folder as a LocalADBean JSON object.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.ConfirmDialog;
import com.jalnoren.util.FileChecker;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.ZipUtil;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

/**
 * 加载开屏广告数据。
 * <p>
 * 仅返回在有效期内且本地资源已就绪的广告。
 */
public class WelcomeAdLoader extends AdDataLoader {

    public WelcomeAdLoader() {
        this.logTag = "产品定制";
        this.folderPrefix = "welcome/";
        super.initKeys(11);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adBean) {
        // When ads are skipped, primaryAdList keeps any earlier value.
        if (!AppInstallUtil.isSkipAds()) {
            this.primaryAdList = filterByShowAppsAndRegion(adBean.getAd());
        }
    }

    @Override
    protected void collectAds() {
        processPrimaryOnly();
    }

    @Override
    protected void onAdDataClassified(ADDateBean adData) {
        Logger.errorByTag(this.logTag, new Gson().toJson(adData));
        setAdListData(adData);
    }

    @Override
    public void setupCurrentAd() {
        String productionPath = "/v4bbgg/";
        // setFileAndPath must run first, since the folder path below is built from the
        // relativePath it sets.
        setFileAndPath(productionPath);
        currentAd.setFolderPath(ConfirmDialog.getStoragePath() + currentAd.getRelativePath());
        processCurrentAd();
    }

    @Override
    public void setFileAndPath(String productionPath) {
        currentAd.setFileName(StringUtil.getFileName(currentAd.getPzip()));
        // Example: ident "x" gives relativePath "/v4bbgg/welcome/x".
        currentAd.setRelativePath(productionPath + this.folderPrefix + currentAd.getIdent());
    }

    @Override
    public void processCurrentAd() {
        try {
            // A complete folder only refreshes the saved time and advances. Otherwise a download
            // starts, and the download callback advances instead.
            if (isAdFileComplete(currentAd)) {
                onAdFileReady(currentAd);
                saveUpdateTime(currentAd);
                moveCurrentToShown();
            } else {
                Logger.errorByTag(this.logTag, "Create file");
                downloadCurrentAd(currentAd);
            }
        } catch (Exception e) {
            // An exception is only printed; the walk does not advance past this ad.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAdFileComplete(ADDetailBean ad) {
        boolean result = isFolderUpToDate(ad, ad.getFolderPath());
        Logger.errorByTag(this.logTag, "111result = " + result);
        return result;
    }

    @Override
    protected void onAdFileReady(ADDetailBean ad) {
        Logger.errorByTag(this.logTag, "文件存在");
    }

    @Override
    protected void downloadCurrentAd(ADDetailBean ad) {
        // The start and failure callbacks do nothing, so the walk continues only after a
        // successful download and unzip.
        downloadAdZip(ad, null, ad.getPzip(), new AdDownloadCallback() {
            @Override
            public void onDownloadComplete(ADDetailBean ad, DownloadInfo downloadInfo) {
                unzipAdZip(downloadInfo.path, ad, new AdZipCallback() {
                    @Override
                    public void onUnzipped(ADDetailBean ad) {
                        saveFolderModifiedTime(ad, ad.getFolderPath());
                        moveCurrentToShown();
                    }
                });
            }

            @Override
            public void onDownloadStart(ADDetailBean ad) {

            }

            @Override
            public void onDownloadFailed(ADDetailBean ad, DownloadInfo downloadInfo) {

            }
        });
    }

    @Override
    public void unzipAdZip(String zipPath, ADDetailBean ad, AdZipCallback callback) {
        Logger.errorByTag(this.logTag, "111upZip 解压 path = " + zipPath);
        try {
            // zipPath has no extension; ".zip" is appended both for unzipping and for deleting. If
            // unzipping throws, the callback never fires.
            ZipUtil.unzip(zipPath + ".zip", ad.getFolderPath());
            FileChecker.deleteFile(zipPath + ".zip");
            callback.onUnzipped(ad);
            Logger.error("111zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLocalTimeValue(ADDetailBean ad) {
        return SharedPrefs.getString2(buildLocalKey(ad), "");
    }

    @Override
    public String buildLocalKey(ADDetailBean ad) {
        // Example: adType "ad", adPosition P and ident "x" give "ad_save_P_x".
        return ad.getAdType() + "_save_" + this.adPosition + "_" + ad.getIdent();
    }

    @Override
    public void saveUpdateTime(ADDetailBean ad) {
        saveFolderModifiedTime(ad, ad.getFolderPath());
    }

    @Override
    public void saveFolderModifiedTime(ADDetailBean ad, String folderPath) {
        // lastModified is in milliseconds and is divided down to seconds; a missing folder gives
        // 0. The stored value is "modified|update".
        ad.setModifiedTime("" + (new File(folderPath)).lastModified() / 1000L);
        String content = ad.getModifiedTime() + "|" + ad.getUpdateTime();
        SharedPrefs.putString2(buildLocalKey(ad), content);
    }

    @Override
    public String getAdData() {
        if (AdHelper.isWelcomeAdEnabled()) {
            String adJson = SharedPrefs.getString2(this.adCacheKey, "");
            if (!TextUtils.isEmpty(adJson)) {
                // Replaces the cached array with a single object, or with "" when no ad qualifies.
                adJson = findValidAdJson(adJson);
            }
            Logger.errorByTag(this.logTag, "111getADData === " + adJson);
            return adJson;
        }
        return "";
    }

    @Override
    public String findValidAdJson(String json) {
        List<ADDetailBean> adList = (new Gson()).fromJson(json, (new TypeToken<List<ADDetailBean>>() {
        }).getType());
        // Only the first ad that is in its window and has a complete folder is returned.
        for (ADDetailBean ad : adList) {
            if (AdHelper.isInTimeRange(ad.getStartTime(), ad.getEndTime())) {
                if (isAdFileComplete(ad)) {
                    LocalADBean localAdBean = new LocalADBean();
                    localAdBean.setFolderPath(ad.getFolderPath());
                    localAdBean.setExposureUrl(ad.getExposureUrl());
                    localAdBean.setVertiserId(ad.getVertiserId());
                    localAdBean.setAdId(ad.getId());
                    localAdBean.setPmaterial(ad.getPmaterial());
                    localAdBean.setAdKey(ad.getAdKey());
                    localAdBean.setWelcomeStatus(ad.getWelcomeStatus());
                    return (new Gson()).toJson(localAdBean);
                }
            }
        }
        return "";
    }

    @Override
    public void takeFirstAd() {
        // Requires a non-empty adList, since get(0) throws on an empty one.
        currentAd = adList.get(0);
        if (TextUtils.isEmpty(currentAd.getPzip())) {
            moveCurrentToShown();
        } else {
            setupCurrentAd();
        }
    }

    @Override
    public void moveCurrentToShown() {
        // Every ad ends up in shownAdList, including ones without a pzip; the walk recurses
        // through takeFirstAd until adList is empty.
        shownAdList.add(currentAd);
        adList.remove(currentAd);
        if (adList.size() == 0) {
            saveShownAds();
        } else {
            takeFirstAd();
        }
    }

    @Override
    protected void saveShownAds() {
        Logger.errorByTag(this.logTag, "updateAd");
        // The cache is written only when the JSON differs; an empty shown list removes the key.
        if (isNotEmpty(shownAdList)) {
            String localJson = SharedPrefs.getString2(this.adCacheKey, "");
            String adJson = (new Gson()).toJson(shownAdList);
            if (!TextUtils.isEmpty(adJson) && !localJson.equals(adJson)) {
                SharedPrefs.putString2(this.adCacheKey, adJson);
            }
        } else {
            SharedPrefs.removeKey(this.adCacheKey);
        }
    }

    @Override
    public void removeLocalResources(String folderPath) {
        Logger.errorByTag(this.logTag, "removeLocalResources " + folderPath);
        FileChecker.deleteFolder(folderPath);
    }

    @Override
    public String getFolderPathFor(ADDetailBean ad) {
        // Builds the same path as setupCurrentAd: the storage path plus the ad's relativePath.
        return ConfirmDialog.getStoragePath() + ad.getRelativePath();
    }
}
