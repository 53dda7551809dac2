/*
 * Loads lower-left self ads and caches them with their image files. When self ads are enabled,
 * onJsonParsed takes the common and specage lists and drops entries without an image; addAdsOfType
 * moves them into resultAds under two quotas and skips repeated app keys. distributeSelfAds splits
 * the selfad list by media type: video ads go to thirdAdQueue, saved under selfAdCacheKey, and
 * splash ads go to selfAdQueue, saved under selfAdKey. Each queue is diffed against its saved copy
 * to fill a to-download list, its cache is rewritten, and the to-download lists are fetched one
 * image at a time, video list first, each download callback starting the next. getAdData reads
 * both caches back and returns the ads whose image files exist and whose apps are not installed.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.ad.SelfAdManager;
import com.jalnoren.app.AppConfig;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.FileChecker;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.UrlConfig;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理左下角自有广告的加载和过滤。
 * <p>
 * 下载广告图片到本地，并仅返回图片已存在、在有效期内且应用未安装的广告。
 */
public class SelfAdLoader extends AdDataLoader {

    /**
     * App keys already added during the current addAdsOfType call; matchesChannel checks against
     * it.
     */
    private List<String> usedAppKeys;
    /**
     * Ads that passed isAppBlocked in the current saveJsonTime call.
     */
    private List<ADDetailBean> validAds;
    /**
     * App keys of validAds; matchesShowApps uses it so that only one ad per app key is returned
     * across both caches.
     */
    private List<String> validAppKeys;

    public SelfAdLoader() {
        this.logTag = "左下角";
        this.folderPrefix = "welcomere/";
        super.initKeys(4);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adBean) {
        // When self ads are disabled, exclusiveAdList and defaultSelfAds are left as they were.
        if (AdHelper.isSelfAdEnabled()) {
            this.exclusiveAdList = adBean.getCommon();
            filterBlacklist(exclusiveAdList);

            this.defaultSelfAds = adBean.getSpecage();
            filterBlacklist(defaultSelfAds);
        }
    }

    @Override
    protected void collectAds() {
        // Exclusive ads are handled before default ads.
        processExclusiveAds();
        processDefaultAds();
    }

    @Override
    protected void onAdDataClassified(ADDateBean adData) {
        this.adData = adData;
        this.selfAdList = this.adData.getSelfad();
        // With no self ads, no diffing or downloading happens; both caches are written from
        // whatever the queues currently hold.
        if (this.selfAdList != null && this.selfAdList.size() > 0) {
            distributeSelfAds();
        } else {
            saveAllAgeAds();
            saveOneAgeAds();
        }
    }

    /**
     * 移除没有图片的广告。
     */
    private void filterBlacklist(List<ADDetailBean> adList) {
        // Removes entries in place through the iterator, which avoids a
        // ConcurrentModificationException. A null or empty list is left alone.
        if (adList != null && adList.size() > 0) {
            Iterator<ADDetailBean> adBeanIterator = adList.iterator();
            while (adBeanIterator.hasNext()) {
                ADDetailBean ad = adBeanIterator.next();
                if (TextUtils.isEmpty(ad.getImage())) {
                    adBeanIterator.remove();
                }
            }
        }
    }

    /**
     * 添加广告。
     */
    @Override
    protected void addAdsOfType(List<ADDetailBean> adList, String adType) {
        // Reset on every call, so repeated app keys are suppressed only within one list, not
        // across calls.
        this.usedAppKeys = new ArrayList<>();
        for (ADDetailBean ad : adList) {
            // Once the overall quota is reached, the rest of the list is skipped.
            if (isQuotaReached()) {
                return;
            }

            // adType is set even on ads that end up not being added.
            ad.setAdType(adType);
            // In-window ads count against adQuota, and ads not yet started count against
            // thirdAdQuota; both skip keys already used. Example: with adQuota 1, a second
            // in-window ad is dropped, but an ad that has not started yet can still get in while
            // thirdAdQuota allows.
            if (AdHelper.isInTimeRange(ad.getStartTime(), ad.getEndTime()) && adShownCount < adQuota && !matchesChannel(ad.getAppKey())) {
                adShownCount++;
                isAgeMedia(ad);
            } else if (AdHelper.isNotStartedYet(ad.getStartTime()) && thirdAdShownCount < thirdAdQuota && !matchesChannel(ad.getAppKey())) {
                Logger.errorByTag(this.logTag, "未开始 ident==" + ad.getIdent());
                thirdAdShownCount++;
                isAgeMedia(ad);
            }
        }
    }

    /**
     * 区分广告类型。
     */
    @Override
    protected void distributeSelfAds() {
        // Video ads go to thirdAdQueue and splash ads to selfAdQueue; any other media type is
        // dropped. Each queue is created together with its to-download list.
        for (ADDetailBean ad : selfAdList) {
            if (AdHelper.isVideoMediaType(ad.getMediaType())) {
                if (thirdAdQueue == null) {
                    thirdAdQueue = new ArrayList<>();
                    thirdAdDone = new ArrayList<>();
                }
                thirdAdQueue.add(ad);
            } else if (AdHelper.isSplashMediaType(ad.getMediaType())) {
                if (selfAdQueue == null) {
                    selfAdQueue = new ArrayList<>();
                    selfAdDone = new ArrayList<>();
                }
                selfAdQueue.add(ad);
            }
        }

        if (this.thirdAdQueue != null && this.thirdAdQueue.size() > 0) {
            buildPaths();
        } else {
            saveAllAgeAds();
        }
        if (this.selfAdQueue != null && this.selfAdQueue.size() > 0) {
            requestAdJson();
        } else {
            saveOneAgeAds();
        }

        // Starts the download chain only after both to-download lists are filled and both caches
        // are saved.
        isUpdateTimeChanged();
    }

    /**
     * 与本地缓存比对后保存全年龄广告。
     */
    private void buildPaths() {
        // The diff must run before saveAllAgeAds, because saving overwrites the cached JSON the
        // diff compares against.
        diffAgainstCache(selfAdCacheKey, thirdAdQueue, thirdAdDone);
        saveAllAgeAds();
    }

    @Override
    protected void saveAllAgeAds() {
        // saveCache also stamps each queued ad with its local image path before it is serialized.
        saveCache(selfAdCacheKey, thirdAdQueue);
        String json = (new Gson()).toJson(thirdAdQueue);
        Logger.errorByTag(this.logTag, "upDateAllAge str = " + json);
    }

    private void requestAdJson() {
        // Same order as buildPaths: diff against the old cache, then overwrite it.
        diffAgainstCache(selfAdKey, selfAdQueue, selfAdDone);
        saveOneAgeAds();
    }

    @Override
    protected void saveOneAgeAds() {
        saveCache(selfAdKey, selfAdQueue);
        String json = (new Gson()).toJson(selfAdQueue);
        Logger.errorByTag(this.logTag, "upDateOneAge str = " + json);
    }

    // 本地缓存中没有、已更新或图片文件缺失的广告加入待下载列表
    private void diffAgainstCache(String cacheKey, List<ADDetailBean> sourceList, List<ADDetailBean> targetList) {
        // For each source ad, index counts the local entries that do not vouch for it. The source
        // is queued only when all of them count, meaning no local entry has the same ident, the
        // same updateTime and an existing image. Example: with 2 local entries, one of which
        // matches on ident and updateTime and has its file, index ends at 1, not 2, so nothing is
        // queued.
        int index = 0;
        String localValue = this.getSavedValue(cacheKey);
        List<ADDetailBean> localList = (new Gson()).fromJson(localValue, (new TypeToken<List<ADDetailBean>>() {
        }).getType());
        if (!TextUtils.isEmpty(localValue) && localList != null && localList.size() != 0) {
            for (ADDetailBean sourceBean : sourceList) {
                index = 0;
                for (ADDetailBean localBean : localList) {
                    if (!localBean.getIdent().equals(sourceBean.getIdent())) {
                        ++index;
                    } else if (!localBean.getUpdateTime().equals(sourceBean.getUpdateTime())) {
                        ++index;
                        if (FileChecker.isFileExist(localBean.getLocalImagePath())) {
                            FileChecker.removeFile(localBean.getLocalImagePath());
                        }
                    } else if (!FileChecker.isFileExist(localBean.getLocalImagePath())) {
                        ++index;
                    }
                }

                if (index == localList.size()) {
                    targetList.add(sourceBean);
                }
            }
        } else {
            // With no usable cache, every source ad is queued for download.
            for (ADDetailBean sourceBean : sourceList) {
                targetList.add(sourceBean);
            }
        }
    }

    private void saveCache(String cacheKey, List<ADDetailBean> adList) {
        // The saved JSON is rewritten only when it differs; an empty queue removes the key
        // instead.
        if (isNotEmpty(adList)) {
            for (ADDetailBean ad : adList) {
                ad.setLocalImagePath(isThirdAdCached(ad));
            }

            String localValue = this.getSavedValue(cacheKey);
            String currentValue = (new Gson()).toJson(adList);
            if (!localValue.equals(currentValue)) {
                this.saveValue(cacheKey, currentValue);
            }
        } else {
            this.removeSavedValue(cacheKey);
        }

    }

    private void isUpdateTimeChanged() {
        // Without network, nothing is downloaded this round, but the caches have already been
        // saved.
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        // The video list is downloaded first; the splash list starts only after the video list is
        // empty.
        if (isNotEmpty(thirdAdDone)) {
            matchesRegion(thirdAdDone.get(0));
        } else {
            isFolderChanged();
        }

    }

    private void isFolderChanged() {
        if (isNotEmpty(selfAdDone)) {
            matchesRegion(selfAdDone.get(0));
        }
    }

    private void matchesRegion(final ADDetailBean ad) {
        // The image URL is the base URL plus the ad's image path; the download target is the ad's
        // folder from isSplashMedia.
        final String url = UrlConfig.getBaseUrl() + ad.getImage();
        final String localPath = isSplashMedia(ad);
        AdHelper.markAdStarted(adPosition);
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Extraction runs before the download on a new thread. An exception here or
                    // while starting the download is only printed, and no callback advances to the
                    // next ad.
                    extractAd(ad, localPath);
                    DownloadManager2.getInstance().startThreadDownload(DownloadManager2.getInstance().createInfo(url, null, null, localPath), new DownloadManager2.DownloadCallback() {
                        @Override
                        public void onDownloadUpdate(DownloadInfo downloadInfo) {
                            // State 5 clears the value recorded for adPosition, and state 4 stores
                            // the error code. Both advance the chain; other states are ignored.
                            if (downloadInfo.state == 5) {
                                AdHelper.clearAdValue(adPosition);
                                matchesRegionList(ad);
                            } else if (downloadInfo.state == 4) {
                                AdHelper.saveAdValue(adPosition, "" + downloadInfo.errorCode);
                                matchesRegionList(ad);
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        })).start();
    }

    private void extractAd(ADDetailBean ad, String path) throws Exception {
        // Chooses local or remote extraction by isLocalAd, always with a trailing slash on the
        // folder.
        if (isLocalAd(ad)) {
            FileChecker.extractLocal(path + "/");
        } else {
            FileChecker.extractRemote(path + "/");
        }
    }

    private void matchesRegionList(ADDetailBean ad) {
        // Advances whichever to-download list the finished ad's media type belongs to.
        if (AdHelper.isVideoMediaType(ad.getMediaType())) {
            readSavedValue();
        } else if (AdHelper.isSplashMediaType(ad.getMediaType())) {
            downloadJsonZip();
        }

    }

    private void readSavedValue() {
        if (isNotEmpty(thirdAdDone)) {
            // The head is the ad that just finished. Once the list is empty, the splash list is
            // started.
            thirdAdDone.remove(0);
            if (thirdAdDone.size() > 0) {
                matchesRegion(thirdAdDone.get(0));
            } else {
                isFolderChanged();
            }
        }

    }

    private void downloadJsonZip() {
        if (isNotEmpty(selfAdDone)) {
            // Ends the whole chain once the splash list is empty.
            selfAdDone.remove(0);
            if (selfAdDone.size() > 0) {
                matchesRegion(selfAdDone.get(0));
            }
        }

    }

    private String isThirdAdCached(ADDetailBean ad) {
        // Folder from isSplashMedia plus "/" plus the file name of the image path.
        return isLocalAd(ad) ? isSplashMedia(ad) + "/" + StringUtil.getFileName(ad.getImage()) : isSplashMedia(ad) + "/" + StringUtil.getFileName(ad.getImage());
    }

    private String isSplashMedia(ADDetailBean ad) {
        // Local ads live under downloadRoot plus SELFAD_FOLDER_PUB plus the prefix plus the ident;
        // others live under assetRoot. Example: ident "abc" gives assetRoot +
        // "/v4bbzmt/welcomere/abc".
        return isLocalAd(ad) ? AppConfig.Paths.downloadRoot + PluginJalnorenAd.SELFAD_FOLDER_PUB + this.folderPrefix + ad.getIdent() : AppConfig.Paths.assetRoot + "/v4bbzmt" + "/" + this.folderPrefix + ad.getIdent();
    }

    @Override
    public boolean isAdFileExists(ADDetailBean ad) {
        // Only a non-empty path ending in ".png" that exists on disk counts; any other extension
        // is false.
        return !TextUtils.isEmpty(ad.getLocalImagePath()) && ad.getLocalImagePath().endsWith(".png") ? FileChecker.isFileExist(ad.getLocalImagePath()) : false;
    }

    @Override
    public String getAdData() {
        if (AdHelper.isSelfAdEnabled()) {
            String savedJsonTime = saveJsonTime();
            Logger.errorByTag(this.logTag, "获取数据 == " + savedJsonTime);
            return savedJsonTime;
        } else {
            return "";
        }
    }

    private String saveJsonTime() {
        // Both lists are rebuilt on every call.
        this.validAds = new ArrayList<>();
        this.validAppKeys = new ArrayList<>();
        String thirdPartyJson = getSavedValue(this.selfAdCacheKey);
        if (!TextUtils.isEmpty(thirdPartyJson)) {
            isAppBlocked(thirdPartyJson);
        }

        String offlineSpecAgeJson = this.getSavedValue(this.selfAdKey);
        // The splash cache is read only when getAppAge is not 0, compared as text. Video-cache ads
        // are added first, so single-ad mode prefers them.
        if (!"0".equals("" + getAppAge()) && !TextUtils.isEmpty(offlineSpecAgeJson)) {
            isAppBlocked(offlineSpecAgeJson);
        }

        if (this.validAds.size() > 0) {
            List<ADDetailBean> resultList;
            // Single-ad mode returns a one-element array; all-ads mode returns all valid ads. In
            // any other mode, or with no valid ads, "" is returned.
            if (AdHelper.isSingleAdMode()) {
                resultList = new ArrayList<>();
                resultList.add(this.validAds.get(0));
                return (new Gson()).toJson(resultList);
            }

            if (AdHelper.isAllAdsMode()) {
                return (new Gson()).toJson(this.validAds);
            }
        }

        return "";
    }

    private void isAppBlocked(String json) {
        List<ADDetailBean> adList = (new Gson()).fromJson(json, (new TypeToken<List<ADDetailBean>>() {
        }).getType());
        Logger.errorByTag(this.logTag, "dataIsComplete = " + json);

        for (ADDetailBean ad : adList) {
            Logger.errorByTag(this.logTag, "intime =" + AdHelper.isInTimeRange(ad.getStartTime(), ad.getEndTime()));
            Logger.errorByTag(this.logTag, "!isAppInstalled =" + !AppInstallUtil.isAppInstalled(ad.getAppKey()));
            Logger.errorByTag(this.logTag, "fileIsExits =" + isAdFileExists(ad));
            Logger.errorByTag(this.logTag, "!isOnBlackList =" + !isInBlacklist(ad));
            // The ad must be in its time window, its app must not be installed, its .png must
            // exist, it must not be blacklisted, and no earlier valid ad may share its app key.
            if (!matchesShowApps(ad.getAppKey()) && AdHelper.isInTimeRange(ad.getStartTime(), ad.getEndTime()) && !AppInstallUtil.isAppInstalled(ad.getAppKey()) && isAdFileExists(ad) && !isInBlacklist(ad)) {
                this.validAds.add(ad);
                this.validAppKeys.add(ad.getAppKey());
            }
        }

    }

    /**
     * Linear scan of usedAppKeys. Empty keys are never recorded, so ads with empty keys never
     * block each other.
     */
    private boolean matchesChannel(String appKey) {
        if (this.usedAppKeys != null && this.usedAppKeys.size() > 0) {
            Iterator iterator = this.usedAppKeys.iterator();

            while (iterator.hasNext()) {
                String usedAppKey = (String) iterator.next();
                if (usedAppKey.equals(appKey)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean matchesShowApps(String appKey) {
        if (this.validAppKeys != null && this.validAppKeys.size() > 0) {
            Iterator iterator = this.validAppKeys.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key.equals(appKey)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void isAgeMedia(ADDetailBean ad) {
        // Records the ad in resultAds and, when it has a non-empty app key, marks that key as
        // used.
        if (this.resultAds != null && ad != null) {
            this.resultAds.add(ad);
            if (this.usedAppKeys != null && !TextUtils.isEmpty(ad.getAppKey())) {
                this.usedAppKeys.add(ad.getAppKey());
            }
        }
    }

    public String useLocalCache() {
        if (!AdHelper.isSelfAdEnabled()) {
            return "";
        } else {
            // Replaces defaultDataList with the welcome beans from SelfAdManager before building
            // the default ads from it.
            defaultDataList = SelfAdManager.getInstance().getWelcomeBeans();
            return getDefaultAds();
        }
    }

    /**
     * Empty override: no per-file step runs here.
     */
    @Override
    protected void onAdFileReady(ADDetailBean ad) {

    }

    /**
     * Empty override: downloads go through matchesRegion instead.
     */
    @Override
    protected void downloadCurrentAd(ADDetailBean adBean) {

    }
}
