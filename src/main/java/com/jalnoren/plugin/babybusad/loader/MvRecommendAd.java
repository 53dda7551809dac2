/*
 * Serves one MV-recommendation ad taken from the common list. collectAds keeps only the first
 * entry, tagged "selfad". useLocalCache saves that one-ad list as JSON under selfAdCacheKey when
 * the ad's file is ready or after a download. While the feature is enabled, getAdData reads the
 * list back and returns the first ad whose file exists, as a small hand-built JSON object.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.util.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述	：mv推荐的广告
 */
public class MvRecommendAd extends AdDataLoader {

    public MvRecommendAd() {
        logTag = "mv推荐";
        folderPrefix = "mvre/";
        initKeys(13);
    }

    @Override
    protected void collectAds() {
        processExclusiveAds();
    }

    @Override
    protected void onJsonParsed(ADJsonBean bean) {
        exclusiveAdList = bean.getCommon();
    }

    @Override
    protected void onAdDataClassified(ADDateBean dateBean) {
        // dateBean isn't stored here; only setupCurrentAd runs.
        setupCurrentAd();
    }

    @Override
    protected void onAdFileReady(ADDetailBean bean) {
        Logger.errorByTag(logTag, "文件存在 = " + bean.getRelativePath());
        Logger.errorByTag(logTag, "文件存在 = " + bean.getAppKey());
        prepareAdImage(bean);
        // The list is saved once the image is prepared, so getAdData can read it from
        // selfAdCacheKey.
        useLocalCache();
    }

    @Override
    protected void downloadCurrentAd(ADDetailBean bean) {
        Logger.errorByTag(logTag, "文件不存在");
        downloadAd(bean, null, new MvRecommendDownloadCallback(this));
    }

    /**
     * 保存当前广告列表，列表为空时清除
     */
    final void useLocalCache() {
        Logger.errorByTag(logTag, "upDateAllAge");
        // Writes only when the JSON differs from what is stored, and deletes the key when there is
        // nothing to keep, so getAdData then returns "".
        if (isNotEmpty(thirdAdDone)) {
            String selfAds = getSavedValue(selfAdCacheKey);
            String ads = new Gson().toJson(thirdAdDone);
            if (!selfAds.equals(ads)) {
                saveValue(selfAdCacheKey, ads);
            }
        } else {
            removeSavedValue(selfAdCacheKey);
        }
    }

    @Override
    public void processExclusiveAds() {
        // With an empty common list, currentAd and thirdAdDone keep their previous values.
        if (isNotEmpty(exclusiveAdList) && exclusiveAdList.size() > 0) {
            currentAd = exclusiveAdList.get(0);
            currentAd.setAdType("selfad");
            thirdAdDone = new ArrayList<>();
            thirdAdDone.add(currentAd);
        }
    }

    @Override
    public String getAdData() {
        String data = "";
        if (AdHelper.isMvRecommendEnabled()) {
            data = getSavedValue(selfAdCacheKey);
            Logger.errorByTag(logTag, "getData = " + data);
            if (!TextUtils.isEmpty(data)) {
                return findValidAdJson(data);
            }
        }
        return "";
    }

    @Override
    public String findValidAdJson(String data) {
        Gson gson = new Gson();
        List<ADDetailBean> adDetailBeans = gson.fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : adDetailBeans) {
            // 判断文件是否存在
            if (isAdFileExists(bean)) {
                return toMediaJson(bean);
            }
        }
        return "";
    }

    /**
     * 将广告数据转换成实体类
     */
    @Override
    public String toMediaJson(ADDetailBean bean) {
        // Builds the JSON by string concatenation with keys appKey, appName, appLink, image, adId
        // and openType, each value quoted as a string; the image value comes from getImagePath.
        String s = "{\"appKey\":\"" + bean.getAppKey() + "\",\"appName\":\"" + bean
                .getAppName() + "\",\"appLink\":\"" + bean.getOpenUrl() + "\",\"image\":\"" +
                getImagePath(bean) + "\",\"adId\":\"" + bean.getId() + "\",\"openType\":\"" + bean
                        .getOpenType() + "\"}";
        Logger.errorByTag(logTag, "getJsonData = " + s);
        return s;
    }

    @Override
    public void handleNextAd() {
        // 不需要处理
    }
}
