/*
 * Loads ads shown on the MV screen, each a set of video materials unpacked from a zip. Primary ads
 * go first, each moved to shownAdList in turn. When none remain, the third-party list is walked
 * the same way until saveShownAds ends the pass. handleNextAd runs after a zip is unpacked and
 * advances whichever list the current ad came from. getAdData returns a cached primary ad when MV
 * ads are enabled, otherwise up to two third-party entries built from stored data.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述	：mv界面下载的广告
 */
public class MvScreenAd extends AdDataLoader {

    public MvScreenAd() {
        logTag = "mv界面广告";
        folderPrefix = "mv/";
        initKeys(16);
    }

    @Override
    protected void onJsonParsed(ADJsonBean bean) {
        // primaryAdList is left unchanged when MV ads are off or blocked, while thirdAdList is
        // always replaced.
        if (AdHelper.isMvAdEnabled() && !AppInstallUtil.isAdBlocked()) {
            primaryAdList = filterByShowAppsAndRegion(bean.getAd());
        }
        thirdAdList = filterByShowApps(bean.getThirdparty());
    }

    @Override
    protected void collectAds() {
        processPrimaryAds();
        processThirdAdList();
    }

    @Override
    protected void onAdDataClassified(ADDateBean dateBean) {
        this.adData = dateBean;
        adList = adData.getAd();
        if (adList != null) {
            adListSize = adList.size();
        } else {
            adListSize = 0;
        }
        // A non-empty primary list starts a fresh shownAdList and takes the first ad. Otherwise
        // the code goes straight to third-party ads, or saves at once when there are none either.
        if (adListSize > 0) {
            shownAdList = new ArrayList<>();
            takeFirstAd();
        } else {
            thirtyPartyAdList = adData.getThirtyPartyAd();
            if (thirtyPartyAdList != null && thirtyPartyAdList.size() > 0) {
                processThirtyPartyAds();
            } else {
                saveShownAds();
            }
        }
    }

    @Override
    protected void onAdFileReady(ADDetailBean bean) {
        Logger.errorByTag(logTag, bean.getId() + "文件存在");
    }

    @Override
    protected void downloadCurrentAd(ADDetailBean bean) {
        Logger.errorByTag(logTag, bean.getId() + "文件不存在");
        // After the zip is downloaded and unpacked through the callbacks, handleNextAd moves the
        // queue on.
        downloadAdZip(bean, null, bean.getAdZip(), new MvScreenDownloadCallback(this));
    }

    @Override
    public void processThirdAdList() {
        if (isNotEmpty(thirdAdList)) {
            // Each third-party bean is tagged "thirdad" in place before it is added to resultAds,
            // and that tag is what handleNextAd later routes on.
            addAllWithType(thirdAdList, "thirdad");
        }
    }

    private void addAllWithType(List<ADDetailBean> adList, String adType) {
        for (ADDetailBean bean : adList) {
            bean.setAdType(adType);
            resultAds.add(bean);
        }
    }

    @Override
    public void setFileAndPath(String basePath) {
        // No separator is inserted between parts. For example, basePath "/x/", folderPrefix "mv/"
        // and ident "42" give "/x/mv/42".
        String path = basePath + folderPrefix + currentAd.getIdent();
        currentAd.setRelativePath(path);
    }

    @Override
    public void handleNextAd() {
        // Routing depends on the type tag: "ad" advances the primary list, "thirdad" advances the
        // third-party list, and any other type leaves both queues as they are.
        if ("ad".equals(currentAd.getAdType())) {
            moveCurrentToShown();
        } else if ("thirdad".equals(currentAd.getAdType())) {
            useLocalCache();
        }
    }

    /**
     * 将本条数据放到已展示过的列表中
     */
    @Override
    public void moveCurrentToShown() {
        // shownAdList is created in onAdDataClassified before the first primary ad is taken.
        shownAdList.add(currentAd);
        adList.remove(currentAd);
        // After the last primary ad, control moves to third-party ads instead of taking another.
        if (adList.size() == 0) {
            processThirtyPartyAds();
        } else {
            takeFirstAd();
        }
    }

    /**
     * 设置第三方广告
     */
    @Override
    public void processThirtyPartyAds() {
        thirtyPartyAdList = adData.getThirtyPartyAd();
        if (thirtyPartyAdList != null && thirtyPartyAdList.size() > 0) {
            prepareNextAd();
        } else {
            saveShownAds();
        }

    }

    /**
     * 使用第三方广告
     */
    private void useLocalCache() {
        // thirdPartyShownList is created on first use and then collects each third-party ad that
        // passes through here; the pass ends with saveShownAds when the remaining list is emptied.
        if (thirdPartyShownList == null) {
            thirdPartyShownList = new ArrayList<>();
        }
        thirdPartyShownList.add(currentAd);
        thirtyPartyAdList.remove(currentAd);
        if (thirtyPartyAdList.size() == 0) {
            saveShownAds();
        } else {
            prepareNextAd();
        }
    }

    /**
     * 文件是否存在
     */
    @Override
    protected boolean isAdFileComplete(ADDetailBean bean) {
        // An ad is complete only when all its materials exist and isThirdAdOutdated is false; any
        // exception during the check counts as incomplete.
        try {
            boolean isShowForRegion = matchesRegion(bean);
            boolean inBlacklist = isThirdAdOutdated(bean);
            return isShowForRegion && !inBlacklist;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据文件路径判断所有素材资源是否存在
     *
     * @param bean 信息
     */
    private boolean matchesRegion(ADDetailBean bean) {
        List<MaterialBean> materialList = bean.getMvMaterialList();
        // A missing or empty material list counts as not present; otherwise the first missing
        // material returns false.
        if (materialList != null && materialList.size() > 0) {
            for (MaterialBean materialBean : materialList) {
                if (!materialExists(bean, materialBean)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 获取相应的素材是否存在
     *
     * @param material 广告素材
     * @return 素材是否存在
     */
    private boolean materialExists(ADDetailBean bean, MaterialBean material) {
        String folderPath;
        // Position "1" maps to pre_paster, "2" to pause_paster, and any other value, null
        // included, to bg_paster.
        String position = material.getPosition();
        // 视频前贴
        if ("1".equals(position)) {
            folderPath = "pre_paster";
        } else if ("2".equals(position)) {
            folderPath = "pause_paster";
        } else {
            folderPath = "bg_paster";
        }
        String filePath = bean.getRelativePath() + "/" + folderPath;
        String fileName = material.getFileName();
        Logger.errorByTag(logTag, "mCurDetail path = " + filePath);

        // fileName may list several comma-separated files, and all of them must exist. For
        // example, relativePath "R", position "2" and fileName "a.mp4,b.png" check
        // R/pause_paster/a.mp4 and R/pause_paster/b.png. An empty fileName passes.
        if (!TextUtils.isEmpty(fileName)) {
            String[] fileNames = material.getFileName().split(",");
            for (String name : fileNames) {
                Logger.errorByTag(logTag, "filePath = " + filePath + "/" + name);
                if (!isFileExists(filePath + "/" + name)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public String getAdData() {
        String adJson;
        // The primary cache is used only while MV ads are enabled; otherwise, or when it is empty,
        // third-party data from SharedPrefs is used.
        if (AdHelper.isMvAdEnabled()) {
            adJson = buildPaths();
            Logger.errorByTag(logTag, "getADData === " + adJson);
            if (!TextUtils.isEmpty(adJson)) {
                return adJson;
            }
        }
        return requestAdJson();
    }

    private String buildPaths() {
        String localAdJson = getAdsFromKey(adCacheKey);
        Logger.errorByTag(logTag, "getData === " + localAdJson);
        if (!TextUtils.isEmpty(localAdJson)) {
            return localAdJson;
        }
        return "";
    }

    /**
     * 第三方广告
     */
    private String requestAdJson() {
        // isAppBlocked reads thirdAdCacheKey from SharedPrefs and turns the stored list into
        // display JSON.
        String thirdJson = isAppBlocked(thirdAdCacheKey);
        Logger.errorByTag(logTag, "getThirdAdData === " + thirdJson);
        if (!TextUtils.isEmpty(thirdJson)) {
            return thirdJson;
        }
        return "";
    }

    /**
     * 从本地文件获取第三方广告
     */
    private String isAppBlocked(String adCacheKey) {

        // A missing key reads as "", which skips parsing and returns "".
        String data = SharedPrefs.getString(adCacheKey, "");
        String tempJsonData = "";
        if (!TextUtils.isEmpty(data)) {
            // 获取一个可展示的广告
            tempJsonData = matchesChannel(data);
        }
        return tempJsonData;
    }

    /**
     * 获取一个可展示的广告
     *
     * @param data json数据
     * @return 当前显示的广告
     */
    private String matchesChannel(String data) {
        Gson gson = new Gson();

        List<ADDetailBean> adDetailBeans = gson.fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        List<MaterialBean> mvList = new ArrayList<>();
        for (ADDetailBean bean : adDetailBeans) {
            // Size is checked before each ad, so at most two materials are built; for example,
            // three in-range ads produce entries for the first two only.
            if (mvList.size() == 2) {
                break;
            }
            if (AdHelper.isInTimeRange(bean.getStartTime(), bean.getEndTime())) {
                MaterialBean material = new MaterialBean();
                // Position "1" is kept, and every other value, null included, becomes "2".
                if ("1".equals(bean.getPosition())) {
                    material.setPosition("1");
                } else {
                    material.setPosition("2");
                }
                material.setThirdAdUrl(bean.getThirdAdUrl());
                material.setAdId(bean.getId());
                mvList.add(material);
            }
        }

        return filterBlacklist(mvList);
    }

    private String filterBlacklist(List<MaterialBean> mvList) {
        LocalADBean localADBean = new LocalADBean();
        localADBean.setAdType("thirdad");
        localADBean.setMvMaterialList(mvList);
        // When no ad is in range, the result is "" rather than a wrapper with an empty list.
        if (mvList.size() == 0) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(localADBean);
    }

    @Override
    protected String findValidAdJson(String data) {
        Gson gson = new Gson();
        List<ADDetailBean> adDetailBeans = gson.fromJson(data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        // Returns the first ad that is in its time window, has all material files, passes
        // canDownloadOnNetwork, has MV ads enabled, and still has materials after the install
        // filter.
        for (ADDetailBean bean : adDetailBeans) {
            // 符合时间的广告
            if (AdHelper.isInTimeRange(bean.getStartTime(), bean.getEndTime()) && isAdFileComplete(bean) &&
                    // 是否可以展示
                    canDownloadOnNetwork(bean) &&
                    AdHelper.isMvAdEnabled()) {
                List<MaterialBean> mlist = bean.getMvMaterialList();
                if (mlist != null && mlist.size() > 0) {
                    // Materials whose open type is app and whose app is already installed are
                    // removed from the parsed bean's own list, and toMediaJson then serializes
                    // that list.
                    Iterator<MaterialBean> iterator = mlist.iterator();
                    while (iterator.hasNext()) {
                        MaterialBean materialBean = iterator.next();
                        // 如果视频对应打开方式是应用，应用是否已安装
                        if (AdHelper.isOpenApp(materialBean
                                .getOpenType())) {
                            if (AppInstallUtil
                                    .isInstalled(materialBean
                                            .getAppKey())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                // 此项必须放在视频删除操作之后
                if (mlist != null && mlist.size() > 0) {
                    return toMediaJson(bean);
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
        LocalADBean localADBean = new LocalADBean();
        // The click URL field is filled from the bean's unlock URL. The material list is passed
        // through as findValidAdJson left it.
        localADBean.setAdType(bean.getAdType());
        localADBean.setFolderPath(bean.getFolderPath());
        localADBean.setExposureUrl(bean.getExposureUrl());
        localADBean.setClickUrl(bean.getUnlockUrl());
        localADBean.setVertiserId(bean.getVertiserId());
        localADBean.setAdId(bean.getId());
        localADBean.setMvMaterialList(bean.getMvMaterialList());

        Gson gson = new Gson();
        String str = gson.toJson(localADBean);
        Logger.error("str = " + str);
        return str;
    }

    @Override
    protected void onLoadComplete() {
        // Clears the inherited started flag after base completion.
        super.onLoadComplete();
        started = false;
    }

}
