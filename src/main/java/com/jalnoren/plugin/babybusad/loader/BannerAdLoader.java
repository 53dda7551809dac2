/*
 * Loads welfare banner ads, both the app's own ads and third-party ads, for a loader configured
 * with key index 18. Parsed JSON fills a primary list, unless AppInstallUtil.isSkipAds is true,
 * and a third-party list. collectAds then tags each in-time entry with "ad" or "thirdad" and
 * appends it to resultAds. After classification, moveThirdPartyToShown moves third-party entries
 * into thirdPartyShownList one step at a time and then saves. getAdData rebuilds the output from
 * the two SharedPrefs caches, letting third-party ads fill only positions not already taken by own
 * ads.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 加载福利banner广告数据（自有广告和第三方广告）。
 */
public class BannerAdLoader extends AdDataLoader {

    public BannerAdLoader() {
        this.logTag = "福利banner";
        this.folderPrefix = "welfarebanner/";
        super.initKeys(18);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adBean) {
        // When ads are skipped, primaryAdList is not reassigned and keeps any earlier value; the
        // third-party list below is refreshed either way.
        if (!AppInstallUtil.isSkipAds()) {
            this.primaryAdList = filterByShowAppsAndRegion(adBean.getAd());
        }

        this.thirdAdList = filterByShowApps(adBean.getThirdparty());
    }

    @Override
    protected void collectAds() {
        // Primary ads are appended before third-party ads, so they come first in resultAds.
        processPrimaryAds();
        processThirdAdList();
    }

    @Override
    protected void onAdDataClassified(ADDateBean adData) {
        this.adData = adData;
        adList = this.adData.getAd();
        thirtyPartyAdList = this.adData.getThirtyPartyAd();
        // adList and thirtyPartyAdList must be set from adData before moveAdsToShown runs.
        moveAdsToShown();
    }

    @Override
    protected void processPrimaryAds() {
        if (isNotEmpty(primaryAdList)) {
            addAdsByType(primaryAdList, "ad");
        }
    }

    @Override
    public void processThirdAdList() {
        if (isNotEmpty(thirdAdList)) {
            addAdsByType(thirdAdList, "thirdad");
        }
    }

    /**
     * Mutates each in-range bean by setting its adType; out-of-range beans are neither tagged nor
     * added, and an empty list adds nothing.
     */
    private void addAdsByType(List<ADDetailBean> adList, String adType) {
        for (ADDetailBean ad : adList) {
            if (AdHelper.isInTimeRange(ad.getStartTime(), ad.getEndTime())) {
                ad.setAdType(adType);
                this.resultAds.add(ad);
            }
        }
    }

    @Override
    protected void moveThirdPartyToShown() {
        // Each recursive step removes currentAd from thirtyPartyAdList and appends it to
        // thirdPartyShownList. Recursion goes as deep as the list is long, and saveShownAds runs
        // only once the list is null or empty.
        if (thirtyPartyAdList != null && thirtyPartyAdList.size() > 0) {
            if (thirdPartyShownList == null) {
                thirdPartyShownList = new ArrayList<>();
            }

            buildThirdPartyUrl();
            thirtyPartyAdList.remove(currentAd);
            thirdPartyShownList.add(currentAd);
            Logger.errorByTag(this.logTag, "mCurThirdAdList size = " + thirdPartyShownList.size());
            moveThirdPartyToShown();
        } else {
            saveShownAds();
        }
    }

    @Override
    public String getAdData() {
        // Returns "" when banner ads are disabled, without reading either cache.
        if (!AdHelper.isBannerAdEnabled()) {
            return "";
        } else {
            ArrayList<ADMediaBean> adBeans = new ArrayList();

            List<String> selfAdPositions = new ArrayList<>();
            String localCache = SharedPrefs.getString2(this.adCacheKey, "");
            if (!TextUtils.isEmpty(localCache)) {
                List<ADDetailBean> cacheList = (new Gson()).fromJson(localCache, (new TypeToken<List<ADDetailBean>>() {
                }).getType());
                if (cacheList != null && cacheList.size() > 0) {
                    for (ADDetailBean adBean : cacheList) {
                        // An own ad must be in its time window and have its resource ready before
                        // it is considered.
                        if (AdHelper.isInTimeRange(adBean.getStartTime(), adBean.getEndTime()) && isAdResourceReady(adBean)
                                && AdHelper.isBannerAdEnabled()) {
                            // For open types that need an install check, the ad is kept only while
                            // its app is not installed; other open types are kept unconditionally.
                            // A position is recorded only when its ad is actually added.
                            if (AdHelper.needsInstallCheck(adBean.getOpenType())) {
                                if (!AppInstallUtil.isAppInstalled(adBean.getAppKey())) {
                                    adBeans.add(matchesRegion(adBean));
                                    selfAdPositions.add(adBean.getPosition());
                                }
                            } else {
                                adBeans.add(matchesRegion(adBean));
                                selfAdPositions.add(adBean.getPosition());
                            }
                        }
                    }
                }
            }

            // 第三方广告只填补自有广告未占用的位置
            String thirdPartyCache = SharedPrefs.getString2(this.thirdAdCacheKey, "");
            if (!TextUtils.isEmpty(thirdPartyCache)) {
                List<ADDetailBean> thirdPartyList = (new Gson()).fromJson(thirdPartyCache, (new TypeToken<List<ADDetailBean>>() {
                }).getType());
                if (thirdPartyList != null && thirdPartyList.size() > 0) {
                    Iterator iterator = thirdPartyList.iterator();

                    while (iterator.hasNext()) {
                        ADDetailBean thirdPartyBean = (ADDetailBean) iterator.next();
                        // Third-party entries also need network access and a free position.
                        // Example: own ads hold positions "1" and "3", so a third-party ad at "3"
                        // is dropped and one at "2" is kept. Third-party positions are never added
                        // to selfAdPositions, so two third-party ads at the same free position are
                        // both kept.
                        if (AdHelper.isInTimeRange(thirdPartyBean.getStartTime(), thirdPartyBean.getEndTime()) && NetworkUtil.isNetworkAvailable() && isPositionFree(selfAdPositions, thirdPartyBean.getPosition())) {
                            adBeans.add(matchesRegion(thirdPartyBean));
                        }
                    }
                }
            }

            String allAdBeans = "";
            // Both branches return allAdBeans, which stays "" when nothing qualified.
            if (adBeans.size() > 0) {
                allAdBeans = (new Gson()).toJson(adBeans);
                Logger.errorByTag(logTag, "getData = " + allAdBeans);
                return allAdBeans;
            } else {
                Logger.errorByTag(logTag, "getData = null");
                return allAdBeans;
            }
        }
    }

    /**
     * A linear scan. A null or empty occupied list means every position is free.
     */
    private boolean isPositionFree(List<String> occupiedPositions, String currentPosition) {
        if (occupiedPositions != null && occupiedPositions.size() > 0) {
            Iterator iterator = occupiedPositions.iterator();

            while (iterator.hasNext()) {
                String position = (String) iterator.next();
                if (position.equals(currentPosition)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies fields from ADDetailBean into ADMediaBean. openUrl becomes appLink and bannerTitle
     * becomes title. The image and video paths come from getAdUrl and getVideoPath. A null detail
     * yields null.
     */
    private ADMediaBean matchesRegion(ADDetailBean detail) {
        if (detail != null) {
            ADMediaBean adData = new ADMediaBean();
            adData.setAdType(detail.getAdType());
            adData.setVertiserId(detail.getVertiserId());
            adData.setAppKey(detail.getAppKey());
            adData.setAppName(detail.getAppName());
            adData.setAppLink(detail.getOpenUrl());
            adData.setAppImagePath(getAdUrl(detail));
            adData.setOpenType(detail.getOpenType());
            adData.setAdID(detail.getId());
            adData.setMediatype(detail.getMediaType());
            adData.setVideoType(detail.getVideoType());
            adData.setVideoTime(detail.getVideoTime());
            adData.setIqyId(detail.getIqyId());
            adData.setVideo(getVideoPath(detail));
            adData.setTitle(detail.getBannerTitle());
            adData.setAppSize(detail.getAppSize());
            adData.setClick_url(detail.getClickUrl());
            adData.setExposure_url(detail.getExposureUrl());
            adData.setPosition(detail.getPosition());
            adData.setIsSystemBrowser(detail.getIsSystemBrowser());
            adData.setUpdateTime(detail.getUpdateTime());
            return adData;
        }

        return null;
    }

    @Override
    protected void onLoadComplete() {
        // started is cleared only after the base completion handling has run.
        super.onLoadComplete();
        started = false;
    }

    /**
     * Empty override: no per-file step runs for banners.
     */
    @Override
    protected void onAdFileReady(ADDetailBean ad) {

    }

    /**
     * Empty override: this loader does not download a current ad.
     */
    @Override
    protected void downloadCurrentAd(ADDetailBean adBean) {

    }
}
