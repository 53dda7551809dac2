package com.jalnoren.plugin.babybusad.loader;

import com.jalnoren.ad.SelfAdManager;
import com.jalnoren.download.DownloadInfo;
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
 * 功能:退屏闪屏广告
 */

public class ShutdownAd extends AdDataLoader {

    public ShutdownAd() {
        logTag = "退屏";
        folderPrefix = "shutdown/";
        super.initKeys(2);
    }

    // 解析json完成
    @Override
    protected void onJsonParsed(ADJsonBean adJsonBean) {
        // When the shutdown ad is off, common and specAge keep whatever values they held before.
        if (AdHelper.isShutdownAdEnabled()) {
            common = adJsonBean.getCommon();
            specAge = adJsonBean.getSpecage();
        }
    }

    // 优先处理primary
    @Override
    protected void collectAds() {
        processExclusiveAndDefault();
    }

    // 处理相关逻辑
    @Override
    protected void onAdDataClassified(ADDateBean adDate) {
        setSelfAdData(adDate);
    }

    // 文件存在
    @Override
    protected void onAdFileReady(ADDetailBean adDetailBean) {
        Logger.errorByTag(logTag, "文件存在 = " + adDetailBean.getRelativePath());
        Logger.errorByTag(logTag, "文件存在 = " + adDetailBean.getAppKey());
        prepareAdImage(adDetailBean);
    }

    // 文件不存在
    @Override
    protected void downloadCurrentAd(final ADDetailBean adDetailBean) {
        Logger.errorByTag(logTag, "文件不存在");
        downloadAd(adDetailBean, null, new AdDownloadCallback() {
            @Override
            public void onStart(ADDetailBean adDetailBean) {}

            /**
             * 下载成功的处理逻辑
             * @param adDetailBean 服务器请求的数据集合
             */
            @Override
            public void onSuccess(final ADDetailBean adDetailBean, DownloadInfo task) {
                Logger.errorByTag(logTag, "图片下载完成 ＝ " + adDetailBean.getId());
                // The update time is saved before moving on, so the next cache check sees this
                // ad's folder as current.
                saveUpdateTime(adDetailBean);
                // A failed download never calls dispatchNextAd, so the queue stops at that ad.
                dispatchNextAd();
            }

            @Override
            public void onFailure(ADDetailBean adDetailBean, DownloadInfo task) {
                Logger.errorByTag(logTag, "图片下载失败");
            }
        });
    }

    // 获取广告数据
    @Override
    public String getAdData() {
        if (AdHelper.isShutdownAdEnabled()) {
            return getCurrentAdJson();
        } else {
            return "";
        }
    }

    // 自有
    @Override
    protected String findValidAdJson(String personJson) {
        Gson gson = new Gson();
        List<ADDetailBean> list = gson.fromJson(personJson, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        // 过滤各条件
        for (int i = 0; i < list.size(); i++) {
            ADDetailBean adDetailBean = list.get(i);
            if (AdHelper.isInTimeRange(adDetailBean.getStartTime(), adDetailBean.getEndTime()) && isAdFileExists(adDetailBean)) {
                boolean isInBlocking = isInBlacklist(adDetailBean);
                // An ad is skipped when its target app is already installed or it is blacklisted,
                // even if its file exists and it is within its time range.
                boolean shouldShow = !AppInstallUtil.isInstalled(adDetailBean.getAppKey()) && !isInBlocking;
                // 满足条件
                if (shouldShow) {
                    return toMediaJson(adDetailBean);
                }
            }
        }
        return "";

    }

    // 获取本地广告
    public String useLocalCache() {
        if (AdHelper.isShutdownAdEnabled()) {
            // shutdownUrl is refreshed from SelfAdManager before the default ads are built from
            // it.
            shutdownUrl = SelfAdManager.getInstance().getShutDownBeans();
            return getDefaultAds();
        } else {
            return "";
        }
    }

}
