/*
 * Loads banner ads for game screens. Parsed ad JSON is split into primary ads and third-party ads;
 * primary ads are kept only while banner ads are enabled and ads aren't blocked. The base loader's
 * collectAds and onAdDataClassified hooks feed these lists onward, and getAdData returns cached
 * JSON. The banner switch is checked again at read time, so turning banners off hides cached
 * primary ads. Both file hooks are empty, so no ad files are handled here.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述	：游戏banner广告
 */
public class GameBannerAd extends AdDataLoader {

    public GameBannerAd() {
        // logTag prefixes every log line this loader writes.
        logTag = "游戏banner";
        folderPrefix = "banner/";
        initKeys(17);
    }

    @Override
    protected void collectAds() {
        // Third-party ads are processed even when banner ads are off; only the primary step
        // depends on the switch.
        if (AdHelper.isBannerAdEnabled()) {
            processPrimaryAds();
        }
        processThirdAdList();
    }

    @Override
    protected void onJsonParsed(ADJsonBean bean) {
        // When the switch is off or ads are blocked, primaryAdList keeps its previous value
        // instead of being cleared, while thirdAdList is always replaced.
        if (AdHelper.isBannerAdEnabled() && !AppInstallUtil.isAdBlocked()) {
            primaryAdList = filterByShowAppsAndRegion(bean.getAd());
        }
        thirdAdList = filterByShowApps(bean.getThirdparty());
    }

    @Override
    protected void onAdDataClassified(ADDateBean dateBean) {
        this.adData = dateBean;
        adList = adData.getAd();
        thirtyPartyAdList = adData.getThirtyPartyAd();
        // moveAdsToShown runs last, after adData, adList and thirtyPartyAdList have all been
        // refreshed from dateBean.
        moveAdsToShown();
    }

    /**
     * 获取广告信息
     */
    @Override
    public String getAdData() {
        // Result order is the primary cache when banner ads are enabled and it holds data, then
        // the third-party cache, then an empty string.
        String adJson = useLocalCache();
        Logger.errorByTag(logTag, "getData === " + adJson);
        if (!TextUtils.isEmpty(adJson)) {
            return adJson;
        }
        return buildPaths();
    }

    private String useLocalCache() {
        String json;
        if (AdHelper.isBannerAdEnabled()) {
            json = getAdsFromKey(adCacheKey);
            Logger.errorByTag(logTag, "getADData === " + json);
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
        }
        return buildPaths();
    }

    /**
     * 三方广告
     */
    private String buildPaths() {
        String json = getAdsFromKey(thirdAdCacheKey);
        // TextUtils.isEmpty also covers null, so a missing value comes back as "".
        return !TextUtils.isEmpty(json) ? json : "";
    }

    /**
     * 获取有效的json
     */
    @Override
    protected String findValidAdJson(String data) {
        Gson gson = new Gson();
        List<ADDetailBean> adDetailBeans = gson.fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        // Returns the first ad in list order that is inside its time window, is a primary ad, has
        // banners enabled and passes canDownloadOnNetwork. Open-app ads also need their app to be
        // not yet installed; other open types skip that check.
        for (ADDetailBean bean : adDetailBeans) {
            if (AdHelper.isInTimeRange(bean.getStartTime(), bean.getEndTime()) && AdHelper.isPrimaryAd(bean.getAdType()) && AdHelper.isBannerAdEnabled()) {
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
            }
        }
        return "";
    }

    /**
     * 讲广告数据转换成实体类
     */
    @Override
    public String toMediaJson(ADDetailBean bean) {
        // Copies display and tracking fields into ADMediaBean and serializes it with Gson; the
        // image path comes from getAdUrl, and the open URL is stored as the app link.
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
        adMediaBean.setIsSystemBrowser(bean.getIsSystemBrowser());
        Gson gson = new Gson();
        String str = gson.toJson(adMediaBean);
        Logger.errorByTag(logTag, "str = " + str);
        return str;
    }

    @Override
    protected void onAdFileReady(ADDetailBean bean) {
        // 不需要处理
    }

    @Override
    protected void downloadCurrentAd(ADDetailBean bean) {
        // 不需要处理
    }
}
