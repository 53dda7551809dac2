/*
 * Loads, caches and picks splash ads. onJsonParsed splits the parsed JSON into primary,
 * third-party, independent, common and specage lists, each gated by feature flags. setAdData then
 * works through own ads first, then third-party ads, then processSelfAds. Each currentAd is either
 * already on disk, in which case prepareAdImage points its image at the local file, or it is
 * downloaded. After a download, handleNextAd advances by ad type and moves the ad to a shown list,
 * which saveThirdPartyShown and processSelfAdList later persist. getAdData reads the cached JSON
 * in a fixed priority, and findValidAdJson sets pendingAd, which useLocalCache, buildPaths and
 * requestAdJson read back.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.ad.SelfAdManager;
import com.jalnoren.ad.StartupManager;
import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.manager.AdManager;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.FileChecker;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.StringUtil;
import com.jalnoren.download.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:开屏广告加载器
 */
public class StartupAdLoader extends AdDataLoader {

    /**
     * folderPrefix becomes the subfolder segment in setFileAndPath, so every startup ad lands
     * under parentPath + "startup/" + ident.
     */
    public StartupAdLoader() {
        logTag = "开屏";
        folderPrefix = "startup/";
        super.initKeys(1);
    }


    @Override
    protected void onJsonParsed(ADJsonBean adJsonBean) {
        // The primary list is refilled only when startup is enabled and installs are not blocked;
        // otherwise primaryAdList keeps its previous value. The third-party list is filtered
        // whatever the flags are, and the independent flag gates the last three lists together.
        if (AdHelper.isStartupEnabled() && !AppInstallUtil.isAppInstallBlocked()) {
            primaryAdList = filterByShowAppsAndRegion(adJsonBean.getAd());
        }
        thirdAdList = filterByShowApps(adJsonBean.getThirdparty());
        if (AdHelper.isIndependentEnabled()) {
            selfAdCandidates = filterByShowAppsAndChannel(adJsonBean.getInde());
            exclusiveAdList = filterBlacklist(adJsonBean.getCommon());
            defaultSelfAds = filterBlacklist(adJsonBean.getSpecage());
        }
    }

    @Override
    protected void collectAds() {
        processAllAdLists();
    }

    @Override
    protected void onAdDataClassified(ADDateBean adDateBean) {
        setAdData(adDateBean);
    }

    @Override
    protected void onAdFileReady(ADDetailBean adDetailBean) {
        Logger.errorByTag(logTag, "文件存在 = " + adDetailBean.getRelativePath());
        Logger.errorByTag(logTag, "文件存在 = " + adDetailBean.getAppKey());
        prepareAdImage(adDetailBean);
    }

    @Override
    protected void downloadCurrentAd(ADDetailBean adDetail) {
        Logger.errorByTag(logTag, "文件不存在");
        downloadAd(adDetail, null, new AdDownloadCallback() {
            @Override
            public void onAdSuccess(ADDetailBean adDetailBean) {
                matchesRegionList(adDetail);
            }

            @Override
            public void onDownloadSuccess(ADDetailBean adDetailBean, DownloadInfo downloadInfo) {
                isSplashMedia(adDetailBean);
                if (!AdHelper.isThirdPartyType(adDetail.getAdType())) {
                    saveUpdateTime(adDetail);
                    Logger.errorByTag(logTag, "图片下载完成--id=" + adDetailBean.getId());
                }
                handleNextAd();
            }

            @Override
            public void onDownloadFailed(ADDetailBean adDetailBean, DownloadInfo downloadInfo) {
                Logger.errorByTag(logTag, "图片下载失败--id=" + adDetailBean.getId());
                matchesRegion(adDetailBean);
                if (AdHelper.isThirdPartyType(adDetailBean.getAdType())) {
                    processSelfAds();
                }
            }
        });
    }

    /**
     * Despite its name, this keeps each entry whose image for the current orientation is
     * non-empty: verticalImage when the app is vertical, image otherwise. Order is kept, and an
     * empty input gives a new empty list.
     */
    private List<ADDetailBean> filterBlacklist(List<ADDetailBean> blackBeans) {
        List<ADDetailBean> spes = new ArrayList<>();
        if (blackBeans.size() > 0) {
            spes = new ArrayList<>();
            for (int j = 0; j < blackBeans.size(); j++) {
                ADDetailBean adDetail = blackBeans.get(j);
                if (App.getInstance().isVertical) {
                    if (!TextUtils.isEmpty(adDetail.getVerticalImage())) {
                        spes.add(adDetail);
                    }
                } else {
                    if (!TextUtils.isEmpty(adDetail.getImage())) {
                        spes.add(adDetail);
                    }
                }
            }
        }
        return spes;
    }

    @Override
    public void setAdData(ADDateBean adDateBean) {
        // The fallback order is own ads, then the third-party list, then processSelfAds. For
        // example, a null ad list with two third-party entries goes straight to fetchThirdPartyAd.
        adData = adDateBean;
        adList = adData.getAd();
        if (adList != null) {
            adListSize = adList.size();
        } else {
            adListSize = 0;
        }
        // A null adList gives a size of zero, so it never takes the own-ad branch.
        if (adListSize > 0) {
            // shownAdList is recreated here on every pass with own ads, and moveCurrentToShown
            // depends on it being non-null.
            shownAdList = new ArrayList<>();
            //--------------自家广告显示-------------
            takeFirstAd();
        } else {
            //--------------获取第三方----------------
            thirtyPartyAdList = adData.getThirtyPartyAd();
            if (thirtyPartyAdList != null && thirtyPartyAdList.size() > 0) {
                //--------------第三方广告显示-------------
                fetchThirdPartyAd();
            } else {
                processSelfAds();
            }
        }
    }


    @Override
    public void setFileAndPath(String parentPath) {
        // Third-party ads always take their file name from image, even on vertical screens. Only
        // own ads switch to verticalImage.
        if (App.getInstance().isVertical && !AdHelper.isThirdPartyType(currentAd.getAdType())) {
            currentAd.setFileName(StringUtil.getFileName(currentAd.getVerticalImage()));
        } else {
            currentAd.setFileName(StringUtil.getFileName(currentAd.getImage()));
        }
        // No separator is inserted, so parentPath must end with one. For example, "/data/ads/" and
        // ident "42" give "/data/ads/startup/42".
        String path = parentPath + folderPrefix + currentAd.getIdent();
        currentAd.setRelativePath(path);
    }

    @Override
    public String buildImagePath(ADDetailBean adDetailBean) {
        // The URL comes from currentAd's fields, not from the parameter: picBaseUrl followed by
        // the vertical or landscape image path.
        String imageUrl = App.getInstance().isVertical ? currentAd.getVerticalImage() : currentAd.getImage();
        return AdManager.getInstance().picBaseUrl + imageUrl;
    }

    @Override
    public boolean isAdFileExists(ADDetailBean adDetailBean) {
        StringBuilder imagePath = new StringBuilder();
        imagePath.append(adDetailBean.getRelativePath())
                .append("/")
                .append(adDetailBean.getFileName());
        try {
            // Local, non-third-party ads only need the file to exist. Every other case goes
            // through FileChecker.isFileAvailable. Any exception counts as a missing file, which
            // sends the ad to download.
            if (isLocalAd(adDetailBean) && !AdHelper.isThirdPartyType(adDetailBean.getAdType())) {
                if (FileChecker.isFileExists(imagePath.toString())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return FileChecker.isFileAvailable(imagePath.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public String getAdData() {
        // Priority: the own-ad cache (only when startup is enabled and installs are not blocked),
        // then the chain in isFolderChanged.
        if (AdHelper.isStartupEnabled() && !AppInstallUtil.isAppInstallBlocked()) {
            String sada = getAdsFromKey(adCacheKey);
            Logger.errorByTag(logTag, "getAdData === " + sada);
            if (!TextUtils.isEmpty(sada)) {
                return sada;
            }
        }
        return isFolderChanged();
    }

    /**
     * Despite the name, this reads the third-party cache first. If that is empty, it returns a
     * placeholder when third-party startup is allowed, and otherwise falls through to the
     * independent data.
     */
    private String isFolderChanged() {
        String thirty = getAdsFromKey(thirdAdCacheKey);
        Logger.errorByTag(logTag, "getThirdAdData === " + thirty);
        if (!TextUtils.isEmpty(thirty)) {
            return thirty;
        }
        if (AdHelper.isThirdAdEnabled() && StartupManager.getInstance().checkThirdStartup()
                && !AppInstallUtil.isAppInstallBlocked()) {
            return readSavedValue();
        } else {
            return downloadJsonZip();
        }
    }

    /**
     * Nothing is read from storage: this serializes a fresh ADMediaBean whose only set field is
     * adType "thirdad".
     */
    private String readSavedValue() {
        ADMediaBean media = new ADMediaBean();
        media.setAdType("thirdad");
        String json = new Gson().toJson(media);
        Logger.errorByTag(logTag, "str = " + json);
        return json;
    }

    /**
     * An empty string is returned when independent ads are disabled.
     */
    private String downloadJsonZip() {
        if (AdHelper.isIndependentEnabled()) {
            return saveJsonTime();
        }
        return "";
    }

    /**
     * The cached independent list is used first, and getCurrentAdJson is the last fallback.
     */
    private String saveJsonTime() {
        String selfad = getAdsFromKey(independentAdKey);
        Logger.errorByTag(logTag, "getIndependentAdData === " + selfad);
        if (!TextUtils.isEmpty(selfad)) {
            return selfad;
        }
        return getCurrentAdJson();
    }

    /**
     * pendingAd is set only by findValidAdJson, so this returns "" until a cached ad has been
     * chosen.
     */
    public String useLocalCache() {
        if (pendingAd != null) {
            return pendingAd.getOpenUrl();
        }
        return "";
    }

    //获取闪屏数据失败
    final void matchesRegion(ADDetailBean adDetail) {
        if ("selfad".equals(adDetail.getAdType())) {
            reportShow("a5daca3494a4459dbe297232d2f0a15e", adDetail);
        }
    }

    /**
     * Called when downloadAd reports onAdSuccess. Third-party ads log under a fixed label and self
     * ads under their open-type key, both with the same event id. Any other type logs nothing.
     */
    final void matchesRegionList(ADDetailBean adDetail) {
        if (AdHelper.isThirdPartyType(adDetail.getAdType())) {
            reportThirdAdEvent("第三方广告", adDetail.getId());
        } else if (AdHelper.isSelfAdType(adDetail.getAdType())) {
            isThirdAdCached(adDetail);
        }
    }

    private void reportThirdAdEvent(String key, String adId) {
        StatisticsManager.getInstance().logEvent("81213C15B554E6CA6AA62181F02590DA", key, adId);
    }

    private void isThirdAdCached(ADDetailBean adDetail) {
        StatisticsManager.getInstance().logEvent("81213C15B554E6CA6AA62181F02590DA", AdHelper.getOpenTypeKey(adDetail.getOpenType()), adDetail.getId());
    }

    /**
     * Same split as matchesRegionList, but with a different event id, fired after a download
     * succeeds.
     */
    final void isSplashMedia(ADDetailBean adDetail) {
        if (AdHelper.isThirdPartyType(adDetail.getAdType())) {
            addToBlacklist("第三方广告", adDetail.getId());
        } else if (AdHelper.isSelfAdType(adDetail.getAdType())) {
            isAgeMedia(adDetail);
        }
    }

    private void addToBlacklist(String key, String adId) {
        StatisticsManager.getInstance().logEvent("5CF41279B210AA7EEF97EBEED44C028A", key, adId);
    }

    private void isAgeMedia(ADDetailBean adDetail) {
        StatisticsManager.getInstance().logEvent("5CF41279B210AA7EEF97EBEED44C028A", AdHelper.getOpenTypeKey(adDetail.getOpenType()), adDetail.getId());
    }

    @Override
    public String getImagePath(ADDetailBean adDetail) {
        String imagePath;
        if (App.getInstance().isVertical) {
            //竖屏图片路径在verticalImage里
            imagePath = adDetail.getVerticalImage();
        } else {
            //横屏图片路径在image里
            imagePath = adDetail.getImage();
        }
        return imagePath;
    }

    @Override
    public void prepareAdImage(ADDetailBean adDetail) {
        // The remote image is copied to thirdAdImage before image is overwritten below. Doing it
        // afterwards would copy the local path instead.
        if (AdHelper.isThirdPartyType(adDetail.getAdType())) {
            adDetail.setThirdAdImage(adDetail.getImage());
        }
        if (App.getInstance().isVertical) {
            // For example, folder "/x/startup/42" and file "a.png" give "/x/startup/42/a.png" in
            // the orientation's image field.
            adDetail.setVerticalImage(getFolderPathFor(adDetail) + "/" + adDetail.getFileName());
        } else {
            adDetail.setImage(getFolderPathFor(adDetail) + "/" + adDetail.getFileName());
        }
    }

    @Override
    public void handleNextAd() {
        Logger.errorByTag(logTag, "handleNextData");
        // Dispatch is by exact type string: "ad" advances the own list, "thirdad" advances the
        // third-party list, and anything else goes to dispatchNextAd.
        if ("ad".equals(currentAd.getAdType())) {
            moveCurrentToShown();
        } else if ("thirdad".equals(currentAd.getAdType())) {
            parseJsonAds();
        } else {
            dispatchNextAd();
        }
    }

    @Override
    public void moveCurrentToShown() {
        // The shown ads are saved after every move, not just at the end. When the own list
        // empties, control passes to the third-party list.
        shownAdList.add(currentAd);
        adList.remove(currentAd);
        //--------------自家广告显示-------------
        saveShownAds();
        if (adList.size() == 0) {
            //--------------获取第三方----------------
            processThirtyPartyAds();
        } else {
            takeFirstAd();
        }
    }

    private void parseJsonAds() {
        // thirdPartyShownList is created lazily because setAdData does not reset it. When the
        // third-party list empties, control passes to processSelfAds.
        if (thirdPartyShownList == null) {
            thirdPartyShownList = new ArrayList<>();
        }
        thirdPartyShownList.add(currentAd);
        thirtyPartyAdList.remove(currentAd);
        if (thirtyPartyAdList.size() == 0) {
            //--------------自家广告显示-------------
            processSelfAds();
        } else {
            fetchThirdPartyAd();
        }
    }

    @Override
    public void saveThirdPartyShown() {
        Logger.errorByTag(logTag, "updateThirdAd");
        // A null or empty shown list removes the cache key. Otherwise, when the first entry has
        // the same image as stored, only click data is merged in classifyAds; a new image replaces
        // the whole stored list.
        if (isNotEmpty(thirdPartyShownList)) {
            Logger.errorByTag(logTag, "mCurThirdAdList size = " + thirdPartyShownList.size());
            String thirdParty = new Gson().toJson(thirdPartyShownList);
            ADDetailBean adDetail = thirdPartyShownList.get(0);
            // A null first entry returns early and skips processSelfAdList.
            if (adDetail == null) {
                return;
            }

            if (adDetail.isSameThirdAdImage()) {
                classifyAds();
            } else {
                SharedPrefs.putString2(thirdAdCacheKey, thirdParty);
            }
        } else {
            SharedPrefs.removeKey(thirdAdCacheKey);
        }
        processSelfAdList();
    }

    private void classifyAds() {
        // Copies pm, cm and openUrl from the first online entry onto the first stored entry, so
        // the stored list keeps its other fields. Only JsonSyntaxException is caught.
        try {
            //从本地获取第三方列表
            String localParty = SharedPrefs.getString2(thirdAdCacheKey, "");
            Logger.errorByTag(logTag, "本地数据更新前 = " + localParty);
            List<ADDetailBean> localPartyList = new Gson().fromJson(localParty,
                    new TypeToken<List<ADDetailBean>>() {
                    }.getType());

            //获取线上第三方信息
            ADDetailBean adDetail = thirdPartyShownList.get(0);
            String onlineParty = new Gson().toJson(thirdPartyShownList);
            Logger.errorByTag(logTag, "在线数据 = " + onlineParty);

            //将线上的点击数据放到本地使用的列表中
            localPartyList.get(0).setPm(adDetail.getPm());
            localPartyList.get(0).setCm(adDetail.getCm());
            localPartyList.get(0).setOpenUrl(adDetail.getOpenUrl());

            //将数据转换
            String toJson = new Gson().toJson(localPartyList);
            Logger.errorByTag(logTag, "本地数据更新后 = " + toJson);
            //存入本地
            SharedPrefs.putString2(thirdAdCacheKey, toJson);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void processSelfAdList() {
        Logger.errorByTag(logTag, "upDateIndependent");
        // The independent list is written only when its JSON differs from what is stored. An empty
        // list removes the key, and saveAllAgeAds always runs afterwards.
        if (isNotEmpty(splashAdDone)) {
            String oldJson = SharedPrefs.getString2(independentAdKey, "");
            String json = new Gson().toJson(splashAdDone);
            //内容有变化时才写入
            if (!TextUtils.isEmpty(json) && !oldJson.equals(json)) {
                SharedPrefs.putString2(independentAdKey, json);
            }
        } else {
            SharedPrefs.removeKey(independentAdKey);
        }
        saveAllAgeAds();
    }

    /**
     * Returns the id of the ad chosen by findValidAdJson, or "" if none has been chosen.
     */
    public String buildPaths() {
        if (pendingAd != null) {
            return pendingAd.getId();
        }
        return "";
    }

    /**
     * Returns the chosen ad's isSystemBrowser value, or "" if no ad has been chosen.
     */
    public String requestAdJson() {
        if (pendingAd != null) {
            return pendingAd.getIsSystemBrowser();
        }
        return "";
    }

    /**
     * 从缓存的广告列表中找出第一个可用的广告
     */
    @Override
    protected String findValidAdJson(String json) {
        // Walks the cached list in order and returns the first match as media JSON, so list order
        // sets priority.
        List<ADDetailBean> pics = new Gson().fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean adDetail : pics) {
            // 是否在时间范围内
            if (AdHelper.isInTimeRange(adDetail.getStartTime(), adDetail.getEndTime())) {
                // 广告文件是否存在
                if (isAdFileExists(adDetail)) {
                    //判断在线广告是否是自家广告
                    if (AdHelper.isSelfAdType(adDetail.getAdType()) && AdHelper.isStartupEnabled()) {
                        //判断是否在允许的网络中加载
                        boolean b = canDownloadOnNetwork(adDetail);
                        if (b) {
                            // pendingAd is set as soon as the network check passes, before the
                            // install check below.
                            pendingAd = adDetail;
                            //下载类型的广告，已安装则跳过
                            if (AdHelper.isDownloadType(adDetail.getOpenType())) {
                                //是否安装
                                boolean installedApp = AppInstallUtil.isAppInstalled(adDetail.getAppKey());
                                if (!installedApp) {
                                    return toMediaJson(adDetail);
                                }
                            } else {
                                return toMediaJson(adDetail);
                            }
                        }
                    } else {
                        // Other types need the app to be not installed, not blacklisted and
                        // independent ads to be enabled.
                        boolean inBlacklist = isInBlacklist(adDetail);
                        if (!AppInstallUtil.isAppInstalled(adDetail.getAppKey()) && !inBlacklist && AdHelper.isIndependentEnabled()) {
                            pendingAd = adDetail;
                            return toMediaJson(adDetail);
                        }
                    }
                }
            }
        }
        // No match, or an empty list, gives "".
        return "";
    }

    public String isUpdateTimeChanged() {
        if (!AdHelper.isIndependentEnabled()) {
            return "";
        }
        // The startup default beans are loaded into defaultDataList before getDefaultAds reads
        // them.
        defaultDataList = SelfAdManager.getInstance().getStartUpBeans();
        return getDefaultAds();
    }

    @Override
    protected String getDefaultImage(DefaultDataBean bean) {
        // The vertical field is used on vertical screens and the landscape field otherwise,
        // matching setDefaultImage.
        return App.getInstance().isVertical ? bean.getVerticalImage() : bean.getImage();
    }

    @Override
    protected void setDefaultImage(DefaultDataBean bean, String imagePath) {
        if (App.getInstance().isVertical) {
            bean.setVerticalImage(imagePath);
        } else {
            bean.setImage(imagePath);
        }
    }
}
