/*
 * Loads interstitial ads from three sources. Primary ads are gated by the interstitial switch and
 * the ad-block check, third-party ads always load, and self ads from the common and specage lists
 * are gated by the self-ad switch. Showing walks third-party ads first, then self ads, and saves
 * the shown list once both queues are empty. getAdData returns cached JSON in a similar priority,
 * falling back to getCurrentAdJson for self ads. findValidAdJson picks the first usable ad from a
 * JSON array, applying different checks per ad type.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述	：插屏广告
 */
public class InterstitialAd extends AdDataLoader {

    public InterstitialAd() {
        logTag = "插屏";
        folderPrefix = "infix/";
        initKeys(3);
    }

    @Override
    protected void collectAds() {
        processPrimaryAds();
        processThirdAdList();
        processExclusiveAndDefault();
    }

    @Override
    protected void onJsonParsed(ADJsonBean bean) {
        if (AdHelper.isInterstitialAdEnabled() && !AppInstallUtil.isAdBlocked()) {
            primaryAdList = filterByShowAppsAndRegion(bean.getAd());
        }
        thirdAdList = filterByShowApps(bean.getThirdparty());
        // Self-ad lists are only refreshed while self ads are enabled; otherwise the previous
        // lists stay.
        if (AdHelper.isSelfAdEnabled()) {
            exclusiveAdList = bean.getCommon();
            defaultSelfAds = bean.getSpecage();
        }
    }

    @Override
    protected void onAdDataClassified(ADDateBean dateBean) {
        this.adData = dateBean;
        adList = adData.getAd();
        thirtyPartyAdList = adData.getThirtyPartyAd();
        // selfAdList is refreshed along with the other two lists before moveAdsToShown runs.
        selfAdList = adData.getSelfad();
        moveAdsToShown();
    }

    /**
     * 下一个插屏广告
     */
    @Override
    public void nextThirdAd() {
        // Uses the head of thirdAdQueue without removing it here; once no third-party ad is left,
        // control passes to nextSelfAd.
        if (isNotEmpty(thirdAdQueue)) {
            currentAd = thirdAdQueue.get(0);
            currentAd.setImage(buildImagePath(currentAd));
            dispatchNextAd();
        } else {
            nextSelfAd();
        }
    }

    /**
     * 下一个自有广告
     */
    @Override
    public void nextSelfAd() {
        // Last link of the chain: when selfAdQueue is also empty, saveShownAds ends the pass.
        if (isNotEmpty(selfAdQueue)) {
            currentAd = selfAdQueue.get(0);
            currentAd.setImage(buildImagePath(currentAd));
            dispatchNextAd();
        } else {
            saveShownAds();
        }
    }

    /**
     * 获取json数据
     */
    @Override
    public String getAdData() {
        String json;
        // Priority is the primary cache (only while interstitials are enabled), then the
        // third-party cache, then the current self ad when self ads are enabled, else "".
        if (AdHelper.isInterstitialAdEnabled()) {
            json = useLocalCache();
            Logger.errorByTag(logTag, "getADData === " + json);
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
        }
        return buildPaths();
    }

    private String useLocalCache() {
        String json = getAdsFromKey(adCacheKey);
        Logger.errorByTag(logTag, "getData === " + json);
        if (!TextUtils.isEmpty(json)) {
            return json;
        }
        return "";
    }

    /**
     * 第三方广告
     */
    private String buildPaths() {
        String json = getAdsFromKey(thirdAdCacheKey);
        if (!TextUtils.isEmpty(json)) {
            return json;
        }
        return requestAdJson();
    }

    private String requestAdJson() {
        if (AdHelper.isSelfAdEnabled()) {
            return getCurrentAdJson();
        }
        return "";
    }

    /**
     * 获取有效的json
     */
    @Override
    protected String findValidAdJson(String data) {
        Gson gson = new Gson();
        List<ADDetailBean> adDetailBeans = gson.fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        // Ads outside their start/end window are skipped, and the first ad in list order that
        // passes its type's checks wins.
        for (ADDetailBean bean : adDetailBeans) {
            if (AdHelper.isInTimeRange(bean.getStartTime(), bean.getEndTime())) {
                // Self ads need the app to be not installed and the ad to be off the blacklist;
                // they don't depend on the interstitial switch or canDownloadOnNetwork.
                if (AdHelper.isSelfAd(bean.getAdType())) {
                    boolean isInBlacklist = isInBlacklist(bean);
                    if (!AppInstallUtil.isInstalled(bean.getAppKey()) && !isInBlacklist) {
                        return toMediaJson(bean);
                    }
                } else if (AdHelper.isPrimaryAd(bean.getAdType()) && AdHelper.isInterstitialAdEnabled()) {
                    if (canDownloadOnNetwork(bean)) {
                        if (AdHelper.isOpenApp(bean.getOpenType())) //如果是应用
                        {
                            if (!AppInstallUtil.isInstalled(bean.getAppKey())) {
                                return toMediaJson(bean);
                            }
                        } else {
                            return toMediaJson(bean);
                        }
                    }
                } else {
                    // Any other ad type only needs a network connection.
                    if (NetworkUtil.isConnected()) {
                        return toMediaJson(bean);
                    }
                }
            }
        }

        return "";
    }

    /**
     * 将广告数据转换成实体类
     */
    @Override
    public String toMediaJson(ADDetailBean bean) {
        // Same mapping as the banner loader, plus video, image size, tracking URL, ident and
        // show-count fields; the video path comes from getVideoPath.
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdType(bean.getAdType());
        adMediaBean.setMediaage(bean.getMediaAge());
        adMediaBean.setVertiserId(bean.getVertiserId());
        adMediaBean.setAppKey(bean.getAppKey());
        adMediaBean.setAppName(bean.getAppName());
        adMediaBean.setAppLink(bean.getOpenUrl());
        adMediaBean.setAppImagePath(getAdUrl(bean));
        adMediaBean.setOpenType(bean.getOpenType());
        adMediaBean.setAdID(bean.getId());
        adMediaBean.setMediatype(bean.getMediaType());
        adMediaBean.setAppSize(bean.getAppSize());
        adMediaBean.setUpdateTime(bean.getUpdateTime());
        adMediaBean.setVideoType(bean.getVideoType());
        adMediaBean.setVideoTime(bean.getVideoTime());
        adMediaBean.setIqyId(bean.getIqyId());
        adMediaBean.setVideo(getVideoPath(bean));
        adMediaBean.setImageWidth(bean.getImageWidth());
        adMediaBean.setImageHeight(bean.getImageHeight());
        adMediaBean.setClick_url(bean.getClickUrl());
        adMediaBean.setExposure_url(bean.getExposureUrl());
        adMediaBean.setIsSystemBrowser(bean.getIsSystemBrowser());
        adMediaBean.setIdent(bean.getIdent());
        adMediaBean.setShowNum(bean.getShowNum());
        Gson gson = new Gson();
        String str = gson.toJson(adMediaBean);
        Logger.error("str = " + str);
        return str;
    }

    @Override
    protected void onLoadComplete() {
        // Clears the inherited started flag after the base completion logic has run.
        super.onLoadComplete();
        started = false;
    }

    @Override
    protected void onAdFileReady(ADDetailBean bean) {
    }

    @Override
    protected void downloadCurrentAd(ADDetailBean bean) {
    }
}
