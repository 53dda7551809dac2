/*
 * Loads and caches ads for one ad position. It asks the promotion server for a descriptor of the
 * position's JSON package, and downloads and unzips that package when its update time or the local
 * folder's timestamp has changed. It then parses the package, lets subclasses collect candidates
 * into resultAds, and splits them by type. Platform, third-party and self ads are then taken one
 * at a time through a cache check or a download. The steps share state in fields (keys from
 * initKeys, paths from buildPaths, per-type queues, and currentAd, which each step reads and
 * replaces). Finished lists are saved to SharedPrefs or AdInfoCache and later read back by
 * getAdData.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bridge.DebugReporter;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.api.AdApiHolder;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.bean.RegionListBean;
import com.jalnoren.plugin.babybusad.bean.RequestJsonBean;
import com.jalnoren.plugin.babybusad.bean.ThirdPartyADBean;
import com.jalnoren.plugin.babybusad.cache.AdInfoCache;
import com.jalnoren.plugin.babybusad.manager.AdManager;
import com.jalnoren.ad.TokenManager;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.AssetUtil;
import com.jalnoren.util.BirthdayUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.FileChecker;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.IoUtils;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SafeInts;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.UrlConfig;
import com.jalnoren.util.ZipUtil;
import com.jalnoren.download.ApkInstaller;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.download.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc   : 广告数据加载基类，定义广告加载的完整流程
 */
public abstract class AdDataLoader {

    /**
     * Tag for every log line and prefix for every DebugReporter message; it is public and is not
     * assigned anywhere in this class.
     */
    public String logTag;

    /**
     * Storage keys built by initKeys from the position; for position 4 they are "ad_4",
     * "thirdad_4", "selfad_4_0", "selfad_independent_4", "bl_self_4" and "bl_def_4".
     */
    protected String adCacheKey;
    protected String thirdAdCacheKey;
    protected String selfAdCacheKey;
    /**
     * Includes AdManager's userId, so the age-specific done list is stored separately for each
     * user.
     */
    protected String selfAdKey;
    protected String independentAdKey;
    protected String selfBlacklistKey;
    protected String defaultBlacklistKey;
    /**
     * Holds "folderSeconds|updatetime" for the downloaded JSON package; written by saveJsonTime
     * and read by readSavedValue.
     */
    protected String jsonCacheKey;

    protected int adPosition;
    /**
     * Absolute and relative folder of the JSON package, set by buildPaths; both end with "/", so
     * readJsonFile can append zipName directly.
     */
    private String folderPath;
    private String relativeFolderPath;
    /**
     * Request key from AdManager; the parsed file is folderPath + zipName + ".json".
     */
    private String zipName;
    /**
     * Prefix for both the package folder (prefix + userId) and each ad's folder (prefix + ident);
     * it is not assigned anywhere in this class.
     */
    protected String folderPrefix;

    /**
     * Caps on resultAds: adQuota in-range ads plus thirdAdQuota not-yet-started ads;
     * isQuotaReached stops collection at their sum.
     */
    protected int adQuota;
    protected int thirdAdQuota;
    /**
     * Counters checked against the quotas by addAdIfQuota and addThirdPartyAd; this class never
     * resets them.
     */
    protected int adShownCount;
    protected int thirdAdShownCount;

    /**
     * Makes startLoad run at most once per instance, because the flag is only ever set to true.
     */
    protected boolean started = false;

    /**
     * Device region from the server descriptor, used by matchesCityOrProvince and matchesProvince.
     */
    protected String province;
    protected String city;
    protected JsonInfoBean jsonInfo;

    /**
     * Last classified data; its ad, third-party and self lists are pulled into the working lists
     * below.
     */
    protected ADDateBean adData;
    protected List<ADDetailBean> adList;
    protected List<ADDetailBean> thirtyPartyAdList;
    protected List<ADDetailBean> selfAdList;

    /**
     * Lists already handled, saved under adCacheKey and thirdAdCacheKey.
     */
    protected List<ADDetailBean> shownAdList;
    protected List<ADDetailBean> thirdPartyShownList;

    /**
     * Queue and done list for each self-ad media type ("1", "2", "3"). Each pair is created
     * together the first time distributeSelfAds sees that type, and an ad moves from the queue to
     * the done list once it has been handled.
     */
    protected List<ADDetailBean> splashAdQueue;
    protected List<ADDetailBean> splashAdDone;
    protected List<ADDetailBean> thirdAdQueue;
    protected List<ADDetailBean> thirdAdDone;
    protected List<ADDetailBean> selfAdQueue;
    protected List<ADDetailBean> selfAdDone;

    /**
     * The ad being processed; almost every step of the display chain reads it, and takeFirstAd,
     * buildThirdPartyUrl and the next*Ad methods replace it.
     */
    protected ADDetailBean currentAd;
    protected ADDetailBean pendingAd;
    /**
     * Picks made while collectAds runs; parseJsonAds creates a fresh list before each collection.
     */
    protected List<ADDetailBean> resultAds;

    protected int adListSize;
    protected int selfAdListSize;

    /**
     * Candidate lists that the process* methods prune in place (installed apps, blacklist) before
     * adding the survivors to resultAds.
     */
    protected List<ADDetailBean> primaryAdList;
    protected List<ADDetailBean> selfAdCandidates;
    protected List<ADDetailBean> thirdAdList;
    protected List<ADDetailBean> exclusiveAdList;
    protected List<ADDetailBean> defaultSelfAds;

    /**
     * Source entries for getDefaultAds; entries that pass its checks have their image rewritten in
     * place.
     */
    protected List<DefaultDataBean> defaultDataList;

    /**
     * Must run before startLoad, because requestAdJson, readJsonFile and every cache method use
     * these keys and zipName. For example, position 4 with userId 7 gives selfAdKey "selfad_4_7"
     * and jsonCacheKey "json_v922_" + zipName.
     */
    protected void initKeys(int position) {
        adPosition = position;
        adCacheKey = "ad_" + position;
        thirdAdCacheKey = "thirdad_" + position;
        selfAdCacheKey = "selfad_" + position + "_0";
        selfAdKey = "selfad_" + position + "_" + AdManager.getInstance().userId;
        independentAdKey = "selfad_independent_" + position;
        selfBlacklistKey = "bl_self_" + position;
        defaultBlacklistKey = "bl_def_" + position;

        zipName = AdManager.getInstance().buildRequestKey(position);
        jsonCacheKey = "json_v922_" + zipName;

        Logger.errorByTag(logTag, "mJsonZipName =" + zipName);
        setQuotas(position);
    }

    /**
     * Position 4 allows 5 in-range ads and every other position allows 2; both allow 1 future ad.
     * isQuotaReached therefore stops at 6 or 3.
     */
    private void setQuotas(int position) {
        thirdAdQuota = 1;
        if (4 == position) {
            adQuota = 5;
        } else {
            adQuota = 2;
        }
    }

    /**
     * buildPaths must come before requestAdJson, because the response handlers read
     * relativeFolderPath and folderPath.
     */
    public void startLoad() {
        if (isNotStarted()) {
            markStarted();
            buildPaths();
            requestAdJson();
        }
    }

    /**
     * Fallback when the server reply is unusable or the package is unchanged. It parses the cached
     * package only if the folder exists and its stored timestamp still matches. Otherwise it
     * returns without calling onLoadComplete, and isFolderChanged may already have deleted the
     * folder.
     */
    private void useLocalCache() {

        boolean isJsonExist;
        try {
            // The existence check uses the SD-card or internal helper to match where buildPaths
            // placed the folder; an IOException counts as no folder.
            if (App.writeSDCard) {
                isJsonExist = FileChecker.isSdFileExists(relativeFolderPath);
            } else {
                isJsonExist = FileChecker.isFileExists(relativeFolderPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            isJsonExist = false;
        }

        Logger.errorByTag(logTag, "exits =" + isJsonExist);
        if (isJsonExist && !isFolderChanged()) {
            parseJsonAds();
        }
    }

    /**
     * On SD the folder is JSON_FOLDER_PUB + folderPrefix + userId + "/" under sdRoot; otherwise it
     * is "/v922bbdata/" + folderPrefix + userId + "/" under dataRoot.
     */
    private void buildPaths() {
        Logger.errorByTag(logTag, "setJsonPathInfo = " + App.writeSDCard);
        if (App.writeSDCard) {
            relativeFolderPath = PluginJalnorenAd.JSON_FOLDER_PUB + folderPrefix + AdManager.getInstance().userId + "/";
            folderPath = AppConfig.Path.sdRoot
                    + relativeFolderPath;
        } else {
            relativeFolderPath = "/v922bbdata/" + folderPrefix + AdManager.getInstance().userId + "/";
            folderPath = AppConfig.Path.dataRoot + relativeFolderPath;
        }
        Logger.errorByTag(logTag, "relativePath = " + relativeFolderPath);
        Logger.errorByTag(logTag, "folderPath = " + folderPath);
    }

    /**
     * Asynchronous request for the position's package descriptor, sent with the encoded token and
     * key from TokenManager. Status "1" leads to handleJsonInfo. Any other status, or an
     * exception, first falls back to the local cache and then reports an error code.
     */
    private void requestAdJson() {
        String host = AdManager.getInstance().promoteUrl;
        String dataApi = AdManager.getInstance().buildRequestBody(adPosition);

        String enToken = TokenManager.getInstance().getEnToken();
        String enAesKey = TokenManager.getInstance().getEncryptedToken();

        Logger.errorByTag(logTag, "url =" + host);
        Logger.errorByTag(logTag, "data =" + dataApi);
        AdApiHolder.getWelfareAdApi().getAdJson(host, dataApi, enToken, enAesKey).enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {
                    Logger.errorByTag(logTag, "response.body()=" + response.body());
                    // The body passes through TokenManager.encrypt before Gson parses it into a
                    // RequestJsonBean.
                    String decrypt = TokenManager.getInstance().encrypt(response.body());
                    RequestJsonBean jsonBean = new Gson().fromJson(decrypt, RequestJsonBean.class);
                    String json = new Gson().toJson(jsonBean);
                    Logger.errorByTag(logTag, "list获取=" + json);
                    if ("1".equals(jsonBean.getStatus())) {
                        DebugReporter.report(logTag + "json获取=" + json);
                        Logger.errorByTag(logTag, "json status = 1");
                        handleJsonInfo(adPosition, jsonBean.getData());
                    } else {
                        Logger.errorByTag(logTag, "json status = " + jsonBean.getStatus());
                        // The cache fallback runs before the error is reported, so a position with
                        // stored data can still load after a bad reply.
                        useLocalCache();
                        // Statuses 1007, 1008 and 1009 are reported as "-997_<status>" and also
                        // trigger a token check and refresh; "0" is reported as "-994"; any other
                        // status is reported as "-996_<status>".
                        if ("1007".equals(jsonBean.getStatus()) || "1008".equals(jsonBean.getStatus()) || "1009".equals(jsonBean.getStatus())) {
                            Logger.errorByTag(logTag, "list token异常");
                            reportError("-997_" + jsonBean.getStatus());
                            AdManager.getInstance().checkTokenAndRefresh();
                        } else {
                            if ("0".equals(jsonBean.getStatus())) {
                                Logger.errorByTag(logTag, "请求成功，无数据");
                                reportError("-994");
                            } else {
                                reportError("-996_" + jsonBean.getStatus());
                            }
                        }
                    }
                } catch (Exception ex) {
                    DebugReporter.report(logTag + "list获取异常");
                    Logger.errorByTag(logTag, "list获取异常");
                    useLocalCache();
                    ex.printStackTrace();
                    // Any failure while decoding or handling a successful reply is reported as
                    // "-995".
                    reportError("-995");
                }

            }

            @Override
            public void onError(String message) {
                useLocalCache();
                Logger.error("onFail === " + message);
                Logger.errorByTag(logTag, "list获取异常");
                // Only the text before the first underscore is reported; for example, "404_Not
                // Found" reports "404".
                reportError(message.substring(0, message.indexOf("_")));
            }
        });
    }

    /**
     * Every position forwards the code through AdManager.handleAdClick; position 16 also sends one
     * fixed statistics event first.
     */
    void reportError(String errorCode) {
        if (adPosition == 16) {
            StatisticsManager.getInstance().sendEvent("7D332AE1D5DE806CC733D6CECB7C3B4E");
        }
        AdManager.getInstance().handleAdClick(adPosition, errorCode);
    }

    /**
     * Only the first descriptor is used. Its file URL is prefixed with baseUrl, and the package
     * paths are stored on it so that downloadJsonZip and unzipJson can find them. A null or empty
     * list ends the load through onLoadComplete.
     */
    private void handleJsonInfo(int position, List<JsonInfoBean> jsonInfoList) {

        AdManager.getInstance().trackAdShow(position);

        if (jsonInfoList != null && jsonInfoList.size() > 0 && jsonInfoList.get(0) != null) {
            jsonInfo = jsonInfoList.get(0);
            province = jsonInfo.getProvince();
            city = jsonInfo.getCity();
            jsonInfo.setFile(AdManager.getInstance().baseUrl + jsonInfo.getFile());
            jsonInfo.setRelativePath(relativeFolderPath);
            jsonInfo.setFolderPath(folderPath);
            Logger.errorByTag(logTag, "mProvince = " + province);
            Logger.errorByTag(logTag, "mCity = " + city);
            Logger.errorByTag(logTag, "downloadUrl = " + jsonInfo.getFile());

            // Because of short-circuiting, isFolderChanged is evaluated only when the update time
            // is unchanged, and each of the two checks deletes the folder when it reports a
            // change.
            if (isUpdateTimeChanged() || isFolderChanged()) {
                Logger.errorByTag(logTag, "要更新");
                downloadJsonZip();
            } else {
                Logger.errorByTag(logTag, "更新时间相同");
                useLocalCache();
            }
        } else {
            onLoadComplete();
        }
    }

    /**
     * Compares the second half of the stored "folderSeconds|updatetime" with the server's
     * updatetime. For example, stored "1712345678|5" and server "6" differ, so the folder is
     * deleted and true is returned. A stored value without exactly one "|" is compared as "".
     */
    private boolean isUpdateTimeChanged() {
        String timeStamp = readSavedValue();
        if (TextUtils.isEmpty(timeStamp)) return true;

        String[] tsStr = timeStamp.split("\\|");
        String oldTimeStamp = "";
        if (tsStr.length == 2) {
            oldTimeStamp = tsStr[1];
        }
        String updateTime = jsonInfo.getUpdatetime();
        Logger.errorByTag(logTag, "文件更新时间 = " + updateTime);
        Logger.errorByTag(logTag, "本地文件更新时间 = " + oldTimeStamp);

        if (!updateTime.equals(oldTimeStamp)) {
            removeLocalResources(folderPath);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the first half of the stored value with the folder's current lastModified in
     * seconds. For example, 1712345678901 ms becomes "1712345678". A deleted folder reports 0,
     * which gives "0" and forces a new download.
     */
    private boolean isFolderChanged() {
        String timeStamp = readSavedValue();
        if (TextUtils.isEmpty(timeStamp)) return true;
        String[] tsStr = timeStamp.split("\\|");
        String oldTimeStamp = "";
        if (tsStr.length == 2) {
            oldTimeStamp = tsStr[0];
        }
        String timeStr = "" + new File(folderPath).lastModified() / 1000;
        Logger.errorByTag(logTag, "当前文件夹时间 = " + timeStr);
        Logger.errorByTag(logTag, "本地文件夹时间 = " + oldTimeStamp);
        if (!timeStr.equals(oldTimeStamp)) {
            removeLocalResources(folderPath);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Per-ad version of the same check. The ad is current only when both the folder seconds and
     * the updateTime match the stored value; on a match the stored seconds are copied into
     * modifiedTime. Otherwise, including when nothing is stored, the ad's folder is deleted and
     * true is returned.
     */
    boolean isAdFolderOutdated(ADDetailBean bean) {
        String timeStamp = getLocalTimeValue(bean);
        if (TextUtils.isEmpty(timeStamp)) {
            removeLocalResources(bean.getFolderPath());
            return true;
        }
        String[] tsStr = timeStamp.split("\\|");
        String oldTimeStamp = "";
        String oldUpdateTime = "";
        if (tsStr.length == 2) {
            oldTimeStamp = tsStr[0];
            oldUpdateTime = tsStr[1];
        }
        String timeStr = "" + new File(bean.getFolderPath()).lastModified() / 1000;
        if (timeStr.equals(oldTimeStamp) && bean.getUpdateTime().equals(oldUpdateTime)) {
            bean.setModifiedTime(oldTimeStamp);
            return false;
        } else {
            removeLocalResources(bean.getFolderPath());
            return true;
        }
    }

    /**
     * Reads from KeyChain on SD or from SharedPrefs otherwise. An empty value deletes the package
     * folder and returns "", which both callers treat as changed.
     */
    private String readSavedValue() {
        String timeStamp;
        if (App.writeSDCard) {
            timeStamp = KeyChain.getInstance().get(jsonCacheKey);
        } else {
            timeStamp = SharedPrefs.getString2(jsonCacheKey, "");
        }
        if (TextUtils.isEmpty(timeStamp)) {
            removeLocalResources(folderPath);
            return "";
        }
        return timeStamp;
    }

    /**
     * Downloads the package named by jsonInfo into jsonInfo's folder on a new thread. A URL with
     * no usable file name ends the load at once. On success, onJsonDownloaded runs on the download
     * callback's thread.
     */
    private void downloadJsonZip() {

        String url = jsonInfo.getFile();
        String fileName = StringUtil.getFileNameWithoutExtension(jsonInfo.getFile());
        if (TextUtils.isEmpty(fileName)) {
            onLoadComplete();
            return;
        }
        jsonInfo.setFileName(fileName);
        String relativePath = jsonInfo.getRelativePath();
        String filePath = jsonInfo.getFolderPath();
        Logger.errorByTag(logTag, "url = " + url);
        Logger.errorByTag(logTag, "fileName = " + fileName);
        Logger.errorByTag(logTag, "relativePath = " + relativePath);

        new Thread(new Runnable() {
            public void run() {
                //开始下载
                DownloadManager2.DownloadCallback downloadCallback = new DownloadManager2.DownloadCallback() {
                    @Override
                    public void onDownloadUpdate(DownloadInfo downloadInfo) {
                        // 5 = success, 4 = failure, 7 = started
                        if (downloadInfo.state == 5) {
                            Logger.errorByTag(logTag, "json zip下载成功");
                            onJsonDownloaded(downloadInfo);
                        } else if (downloadInfo.state == 4) {
                            Logger.errorByTag(logTag, "json zip下载失败");
                            onLoadComplete();
                        } else if (downloadInfo.state == 7) {
                            Logger.errorByTag(logTag, "json zip开始下载");
                        }
                    }
                };
                DownloadManager2.getInstance().startThreadDownload(
                        DownloadManager2.getInstance().createInfo(url, null, null, filePath), downloadCallback);
            }

        }).start();
    }

    /**
     * The timestamp is saved after unzipping, so the stored folder seconds match the folder as
     * extraction leaves it, and the next isFolderChanged check passes.
     */
    private void onJsonDownloaded(DownloadInfo downloadInfo) {
        unzipJson(downloadInfo.path, new JsonZipCallback() {
            @Override
            public void onUnzipSuccess() {
                saveJsonTime();
                DebugReporter.report(logTag + "下载完毕JSON");
                parseJsonAds();
            }

            @Override
            public void onUnzipFailed() {
                onLoadComplete();
            }
        });
    }

    /**
     * Writes the value that isUpdateTimeChanged and isFolderChanged split on "|". For example, a
     * folder modified at 1712345678901 ms with updatetime "5" stores "1712345678|5" in the same
     * store that readSavedValue reads.
     */
    private void saveJsonTime() {
        //获取json.zip下载的文件夹的时间戳
        Long folderTimeLong = new File(folderPath).lastModified() / 1000;
        String flodlerTimeStamp = "" + folderTimeLong;
        String timeStamp = flodlerTimeStamp + "|" + jsonInfo.getUpdatetime();
        Logger.errorByTag(logTag, "key = " + jsonCacheKey);
        Logger.errorByTag(logTag, "value = " + timeStamp);
        Logger.errorByTag(logTag, "App.writeSDCard = " + App.writeSDCard);
        if (App.writeSDCard) {
            KeyChain.getInstance().put(jsonCacheKey, timeStamp);
        } else {
            SharedPrefs.putString2(jsonCacheKey, timeStamp);
        }

    }

    /**
     * onJsonParsed runs before resultAds is recreated, and collectAds fills resultAds before
     * classifyAds splits it. Any exception deletes the package folder; the next isFolderChanged
     * then sees a different timestamp and forces a fresh download.
     */
    private void parseJsonAds() {
        try {
            String jsonStr = readJsonFile();
            Logger.errorByTag(logTag, "json数据: " + jsonStr);
            if (TextUtils.isEmpty(jsonStr)) {
                onLoadComplete();
                return;
            }
            ADJsonBean adJsonBean = new Gson().fromJson(jsonStr, ADJsonBean.class);
            onJsonParsed(adJsonBean);
            resultAds = new ArrayList<>();
            collectAds();
            classifyAds();

        } catch (Exception e) {
            removeLocalResources(folderPath);
            onLoadComplete();
            e.printStackTrace();
        }
    }

    /**
     * Joins all lines with no separators. On any read error it returns what was read so far, which
     * may be "", and parseJsonAds treats "" as no data.
     */
    protected String readJsonFile() {
        String str = "";
        BufferedReader br = null;
        InputStreamReader isr = null;
        FileInputStream fileInputStream = null;
        String path = folderPath + zipName + ".json";
        try {
            fileInputStream = new FileInputStream(path);
            isr = new InputStreamReader(fileInputStream, "UTF-8");
            br = new BufferedReader(isr);
            String mimeTypeLine;
            while ((mimeTypeLine = br.readLine()) != null) {
                str += mimeTypeLine;
            }
            Logger.error(str);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(isr);
            IoUtils.closeQuietly(fileInputStream);
        }
        return str;
    }

    /**
     * Ads whose type is not "ad", "selfad" or "thirdad" are dropped. onAdDataClassified is called
     * even when there are no results, with a bean whose lists were never set.
     */
    private void classifyAds() {
        ADDateBean adDateBean = new ADDateBean();
        if (isNotEmpty(resultAds)) {
            List<ADDetailBean> ads = new ArrayList<>();
            List<ADDetailBean> selfAds = new ArrayList<>();
            List<ADDetailBean> thirdAds = new ArrayList<>();
            for (ADDetailBean adDetailBean : resultAds) {
                if ("ad".equals(adDetailBean.getAdType())) {
                    ads.add(adDetailBean);
                } else if ("selfad".equals(adDetailBean.getAdType())) {
                    selfAds.add(adDetailBean);
                } else if ("thirdad".equals(adDetailBean.getAdType())) {
                    thirdAds.add(adDetailBean);
                }
            }
            adDateBean.setAd(ads);
            adDateBean.setThirtyPartyAd(thirdAds);
            adDateBean.setSelfad(selfAds);
            Logger.errorByTag(logTag, "adDateBean = " + new Gson().toJson(adDateBean));
        } else {
            Logger.errorByTag(logTag, "无满足条件广告");
        }
        onAdDataClassified(adDateBean);
    }

    protected abstract void collectAds();

    protected abstract void onAdDataClassified(ADDateBean adDateBean);

    protected abstract void onJsonParsed(ADJsonBean adJsonBean);

    /**
     * Installed apps are removed before adding, so they do not use up quota.
     */
    protected void processPrimaryAds() {
        if (isNotEmpty(primaryAdList)) {
            removeInstalledApps(primaryAdList);
            addAdsOfType(primaryAdList, "ad");
        }
    }

    /**
     * Unlike the other lists, third-party candidates are not checked against installed apps.
     */
    void processThirdAdList() {
        if (isNotEmpty(thirdAdList)) {
            addAdsOfType(thirdAdList, "thirdad");
        }
    }

    private void processSelfAdList() {
        // Skipped entirely once the quota is full.
        if (isNotEmpty(selfAdCandidates) && !isQuotaReached()) {
            removeInstalledApps(selfAdCandidates);
            addAdsOfType(selfAdCandidates, "selfad");
        }
    }

    /**
     * applyBlacklist runs first because it may clear or shorten the stored blacklist that
     * removeBlacklistedAds then reads.
     */
    protected void processExclusiveAds() {
        applyBlacklist();
        if (isNotEmpty(exclusiveAdList) && !isQuotaReached()) {
            removeBlacklistedAds(exclusiveAdList);
            removeInstalledApps(exclusiveAdList);
            addAdsOfType(exclusiveAdList, "selfad");
        }
    }

    /**
     * Default ads are filtered by installed apps first and then by the blacklist, and are added
     * only while quota remains.
     */
    protected void processDefaultAds() {
        if (isNotEmpty(defaultSelfAds) && !isQuotaReached()) {
            removeInstalledApps(defaultSelfAds);
            removeBlacklistedAds(defaultSelfAds);
            addAdsOfType(defaultSelfAds, "selfad");
        }
    }

    void processExclusiveAndDefault() {
        processExclusiveAds();
        processDefaultAds();
    }

    void processPrimaryOnly() {
        processPrimaryAds();
    }

    /**
     * Quota is filled first come, first served, so this order sets priority: platform,
     * third-party, self, exclusive, then default ads.
     */
    void processAllAdLists() {
        processPrimaryAds();
        processThirdAdList();
        processSelfAdList();
        processExclusiveAds();
        processDefaultAds();
    }

    /**
     * Decides whether the stored self-ad blacklist should stay. If no exclusive or default ad
     * would be showable under it, the whole list is cleared so those ads can rotate again.
     * Otherwise entries whose ad has a new updateTime are dropped. For example, blacklist [A] with
     * exclusive [A] and no defaults leaves nothing showable, so the list is cleared and A can show
     * again.
     */
    private void applyBlacklist() {
        DebugReporter.report(logTag + "黑名单处理");
        List<BlackAppBean> blackAppBeanList = getBlacklist();
        boolean isShownSelf = true;
        List<String> hasIntalled = new ArrayList<>();
        if (blackAppBeanList == null || blackAppBeanList.size() == 0) {
            return;
        }
        List<String> idents = new ArrayList<>();
        for (BlackAppBean bean : blackAppBeanList) {
            idents.add(bean.getIdent());
        }
        // Keeps only the first occurrence of each ident, so duplicates in the stored list do not
        // affect the checks below.
        for (String ident : idents) {
            int frequency = Collections.frequency(hasIntalled, ident);
            if (frequency < 1) {
                hasIntalled.add(ident);
            }
        }
        for (ADDetailBean adDetailBean : exclusiveAdList) {
            if (isShowableAd(hasIntalled, adDetailBean)) {
                isShownSelf = false;
                break;
            }
        }
        if (isShownSelf) {
            for (ADDetailBean defaultData : defaultSelfAds) {
                if (isShowableAd(hasIntalled, defaultData)) {
                    isShownSelf = false;
                    break;
                }
            }
        }
        if (isShownSelf) {
            clearBlacklist();
        } else {
            filterBlacklist(blackAppBeanList);
        }
    }

    // Not blacklisted, not installed, not this app, and inside its date range
    private boolean isShowableAd(List<String> blacklistedIdents, ADDetailBean adDetailBean) {
        return !blacklistedIdents.contains(adDetailBean.getIdent()) && !isAppBlocked(adDetailBean.getAppKey())
                && !App.get().packName.equals(adDetailBean.getAppKey())
                && AdHelper.isInDateRange(adDetailBean.getStartTime(), adDetailBean.getEndTime());
    }

    /**
     * True when the app key is in ApkInstaller's installed-package list. A null key never matches,
     * because equals is called on the installed entry.
     */
    private boolean isAppBlocked(String preferredGameAppKey) {
        if (ApkInstaller.getInstance().getInstalledPackages().size() > 0) {
            for (String apkAppKey : ApkInstaller.getInstance().getInstalledPackages()) {
                if (apkAppKey.equals(preferredGameAppKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both passes work on the same list object, which removeChangedBlacks edits in place; the
     * result is saved even when it is now empty, and saveBlacklist then removes the key.
     */
    private void filterBlacklist(List<BlackAppBean> blackAppBeanList) {
        if (blackAppBeanList.size() == 0) {
            return;
        }
        List<BlackAppBean> blackFilterExclusive = blackAppBeanList;
        if (isNotEmpty(exclusiveAdList)) {
            blackFilterExclusive = removeChangedBlacks(blackAppBeanList, exclusiveAdList);
        }
        List<BlackAppBean> finalBlackList = blackFilterExclusive;
        if (isNotEmpty(defaultSelfAds)) {
            finalBlackList = removeChangedBlacks(blackFilterExclusive, defaultSelfAds);
        }
        saveBlacklist(finalBlackList);
    }

    /**
     * Removes an entry when an ad with the same ident now has a different updateTime. For example,
     * entry (A, "3") with ad A at "4" is removed, so the updated ad becomes eligible again;
     * entries with no matching ad are kept.
     */
    private List<BlackAppBean> removeChangedBlacks(List<BlackAppBean> blackAppBeanList, List<ADDetailBean> exclusiveAdList) {
        for (ADDetailBean adDetailBean : exclusiveAdList) {
            Iterator<BlackAppBean> iterator = blackAppBeanList.iterator();
            while (iterator.hasNext()) {
                BlackAppBean bean = iterator.next();
                if (bean.getIdent().equals(adDetailBean.getIdent())) {
                    if (!bean.getUpdateTime().equals(adDetailBean.getUpdateTime())) {
                        iterator.remove();
                    }
                }
            }
        }

        return blackAppBeanList;
    }

    /**
     * Every visited ad has its type set, even if it is not added. An ad inside its date range uses
     * the main quota, an ad that has not started yet uses the third-party quota, and an expired ad
     * is skipped. The loop stops once the combined quota is full.
     */
    protected void addAdsOfType(List<ADDetailBean> adList, String type) {
        for (ADDetailBean adDetailBean : adList) {
            if (isQuotaReached()) {
                break;//不满足条件，退出本次循环
            }
            adDetailBean.setAdType(type);
            if (AdHelper.isInDateRange(adDetailBean.getStartTime(), adDetailBean.getEndTime())) {
                addAdIfQuota(adDetailBean);
            } else {
                if (AdHelper.isFutureDate(adDetailBean.getStartTime())) {
                    addThirdPartyAd(adDetailBean);
                }
            }
        }
    }

    /**
     * Checks for equality with the sum, not greater-or-equal; for example, position 4 stops at
     * exactly 6 results.
     */
    protected boolean isQuotaReached() {
        int stopSize = adQuota + thirdAdQuota;
        if (resultAds != null && resultAds.size() == stopSize) {
            return true;
        }
        return false;
    }

    /**
     * Removes, from the caller's list, any ad of app-open type whose app key matches an installed
     * package; other open types are kept even for installed apps.
     */
    private void removeInstalledApps(List<ADDetailBean> adList) {
        List<String> hasIntalled = ApkInstaller.getInstance().getInstalledPackages();
        for (String apkAppKey : hasIntalled) {
            if (adList != null && adList.size() > 0) {
                Iterator<ADDetailBean> it = adList.iterator();
                while (it.hasNext()) {
                    ADDetailBean x = it.next();
                    if (AdHelper.isAppOpenType(x.getOpenType())) {
                        if (!TextUtils.isEmpty(x.getAppKey()) && x.getAppKey().equals(apkAppKey)) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Edits the caller's list in place, removing every ad whose ident appears in the stored
     * blacklist; with no stored blacklist it does nothing.
     */
    private void removeBlacklistedAds(List<ADDetailBean> exclusiveAdList) {
        List<BlackAppBean> blackAppBeanList = getBlacklist();
        if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
            for (BlackAppBean blackAppBean : blackAppBeanList) {
                if (exclusiveAdList == null || exclusiveAdList.size() <= 0) {
                    continue;
                }
                Iterator<ADDetailBean> it = exclusiveAdList.iterator();
                while (it.hasNext()) {

                    ADDetailBean x = it.next();
                    if (x.getIdent().equals(blackAppBean.getIdent())) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Adds the ad only if the in-range quota has room; otherwise it drops the ad silently.
     */
    protected void addAdIfQuota(ADDetailBean adDetailBean) {
        if (adShownCount < adQuota) {
            adShownCount += 1;
            resultAds.add(adDetailBean);
        }
    }

    protected void addThirdPartyAd(ADDetailBean adDetailBean) {
        if (thirdAdShownCount < thirdAdQuota) {
            thirdAdShownCount += 1;
            resultAds.add(adDetailBean);
        }
    }

    /**
     * Returns a new list of the ads that are shown in this app and match the device region; the
     * input list is unchanged, and an empty input gives an empty result.
     */
    List<ADDetailBean> filterByShowAppsAndRegion(List<ADDetailBean> adList) {
        List<ADDetailBean> result = new ArrayList<>();
        if (adList.size() > 0) {
            result = new ArrayList<>();
            for (ADDetailBean adDetailBean : adList) {
                if (matchesShowApps(adDetailBean.getShowApps()) && matchesRegion(adDetailBean)) {
                    result.add(adDetailBean);
                }
            }
        }
        return result;
    }

    List<ADDetailBean> filterByShowApps(List<ADDetailBean> adList) {
        List<ADDetailBean> result = new ArrayList<>();
        if (adList.size() > 0) {
            result = new ArrayList<>();
            for (ADDetailBean adDetailBean : adList) {
                if (matchesShowApps(adDetailBean.getShowApps())) {
                    result.add(adDetailBean);
                }
            }
        }
        return result;
    }

    /**
     * Like filterByShowApps, but also requires the app's channel to be listed in the ad's channel
     * field.
     */
    List<ADDetailBean> filterByShowAppsAndChannel(List<ADDetailBean> adList) {
        List<ADDetailBean> result = new ArrayList<>();
        if (adList.size() > 0) {
            result = new ArrayList<>();
            for (ADDetailBean adDetailBean : adList) {
                if (matchesShowApps(adDetailBean.getShowApps()) && matchesChannel(adDetailBean.getChannel())) {
                    Logger.errorByTag(logTag, "inde ident = " + adDetailBean.getIdent());
                    result.add(adDetailBean);
                }
            }
        }
        return result;
    }

    /**
     * Both the ad's list and the app value must be non-empty; the match is an exact
     * comma-separated entry.
     */
    private boolean matchesChannel(String adChannel) {
        return !TextUtils.isEmpty(adChannel) && !TextUtils.isEmpty(App.get().channel)
                && containsCsvValue(adChannel, App.get().channel);
    }

    private boolean matchesShowApps(String adShowApps) {
        return !TextUtils.isEmpty(adShowApps) && !TextUtils.isEmpty(App.get().packName)
                && containsCsvValue(adShowApps, App.get().packName);
    }

    /**
     * An ad whose region country is "中国" matches every device; any other ad needs a matching entry
     * in its region list.
     */
    private boolean matchesRegion(ADDetailBean adDetailBean) {
        return "中国".equals(adDetailBean.getRegionCountry()) || matchesRegionList(adDetailBean);
    }

    private boolean matchesRegionList(ADDetailBean adDetailBean) {
        List<RegionListBean> regionList = adDetailBean.getRegionList();
        if (regionList != null && regionList.size() > 0) {
            for (RegionListBean regionBean : regionList) {
                if (matchesCityOrProvince(regionBean)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The city decides the match when both cities are set and the device city does not contain
     * "未设置". In that case a city mismatch returns false even if the provinces match; otherwise
     * only the province is compared.
     */
    private boolean matchesCityOrProvince(RegionListBean regionBean) {
        if (!TextUtils.isEmpty(regionBean.getCity()) && !TextUtils.isEmpty(city) && !city.contains("未设置")) {
            return TextUtils.equals(city, regionBean.getCity());
        }
        return matchesProvince(regionBean);
    }

    private boolean matchesProvince(RegionListBean regionBean) {
        return !TextUtils.isEmpty(province) && !TextUtils.isEmpty(regionBean.getProvinces())
                && TextUtils.equals(province, regionBean.getProvinces());
    }

    /**
     * Splits on "," without trimming, so "a, b" does not contain "b" because the entry is " b".
     */
    private boolean containsCsvValue(String csv, String value) {
        String splitStr = ",";
        String[] arr = csv.split(splitStr);
        if (arr.length > 0) {
            for (String ident : arr) {
                if (ident.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Result hook for unzipJson; exactly one of the two methods is called per attempt.
     */
    abstract class JsonZipCallback {
        public abstract void onUnzipSuccess();

        public abstract void onUnzipFailed();
    }

    /**
     * Called by unzipAdZip only on success; on failure nothing is called.
     */
    abstract class AdZipCallback {
        public abstract void onUnzipped(ADDetailBean detailBean);
    }

    /**
     * Per-ad download events sent by doDownloadAd: onStart before the download, then onSuccess or
     * onFailure from the download callback.
     */
    abstract class AdDownloadCallback {
        public abstract void onStart(ADDetailBean detailBean);

        public abstract void onSuccess(ADDetailBean detailBean, DownloadInfo downloadInfo);

        public abstract void onFailure(ADDetailBean detailBean, DownloadInfo downloadInfo);
    }

    /**
     * Requires a connection. Wi-Fi always qualifies; any other network qualifies only when the
     * ad's dlNetType is "2".
     */
    boolean canDownloadOnNetwork(ADDetailBean adDetailBean) {
        return NetworkUtil.isNetConnected() &&
                (NetworkUtil.isWifiConnected() || (!TextUtils.isEmpty(adDetailBean.getDlNetType()) && "2".equals(adDetailBean.getDlNetType())));
    }

    /**
     * Starts the display chain with platform ads when there are any; otherwise it goes straight to
     * self ads.
     */
    protected void setAdData(ADDateBean adDateBean) {
        // 设置广告数据
        this.adData = adDateBean;

        adList = this.adData.getAd();
        if (adList != null)
            adListSize = adList.size();
        else
            adListSize = 0;

        if (adListSize > 0) {
            shownAdList = new ArrayList<>();
            takeFirstAd();
        } else {
            processSelfAds();
        }
    }

    /**
     * Third-party ads are fetched only when present; otherwise the chain continues with self ads.
     */
    void processThirtyPartyAds() {
        thirtyPartyAdList = adData.getThirtyPartyAd();
        if (thirtyPartyAdList != null && thirtyPartyAdList.size() > 0) {
            fetchThirdPartyAd();
        } else {
            processSelfAds();
        }
    }

    /**
     * Leads either into the media-type queues or, with no self ads, into the save chain that ends
     * in onLoadComplete.
     */
    void processSelfAds() {
        selfAdList = adData.getSelfad();
        if (selfAdList != null)
            selfAdListSize = selfAdList.size();

        // selfAdListSize keeps its old value when getSelfad returns null.
        if (selfAdListSize > 0) {
            distributeSelfAds();
        } else {
            saveShownAds();
        }
    }

    /**
     * Self-only entry; with no self ads it saves only the general and age lists, leaving the
     * platform and third-party caches as they are.
     */
    void setSelfAdData(ADDateBean adDateBean) {
        // 设置广告数据
        this.adData = adDateBean;

        selfAdList = adData.getSelfad();
        if (selfAdList != null)
            selfAdListSize = selfAdList.size();

        if (selfAdListSize > 0) {
            distributeSelfAds();
        } else {
            saveAllAgeAds();
        }
    }

    /**
     * Resets shownAdList first, so an empty ad list makes saveShownAds remove the adCacheKey
     * entry.
     */
    public void setAdListData(ADDateBean adDateBean) {
        // 设置广告数据
        this.adData = adDateBean;

        adList = this.adData.getAd();
        shownAdList = new ArrayList<>();
        if (adList != null)
            adListSize = adList.size();
        else
            adListSize = 0;

        if (adListSize > 0) {
            takeFirstAd();
        } else {
            saveShownAds();
        }

    }

    /**
     * The head is read but not removed; moveCurrentToShown removes it after it has been handled.
     */
    void takeFirstAd() {
        currentAd = adList.get(0);
        setupCurrentAd();
    }

    /**
     * Moves all of adList into shownAdList by recursion, one call per ad, rewriting each image to
     * a full URL through picBaseUrl, and then moves the third-party ads.
     */
    void moveAdsToShown() {
        if (adList != null && adList.size() > 0) {

            if (shownAdList == null) {
                shownAdList = new ArrayList<>();
            }

            currentAd = adList.get(0);
            currentAd.setImage(buildImagePath(currentAd));

            adList.remove(currentAd);
            shownAdList.add(currentAd);

            Logger.errorByTag(logTag, "mCurAdList size = " + shownAdList.size());
            moveAdsToShown();
        } else {
            moveThirdPartyToShown();
        }
    }

    /**
     * buildThirdPartyUrl sets currentAd to the list head, which is why removing currentAd shortens
     * the list on each recursive call.
     */
    protected void moveThirdPartyToShown() {
        if (thirtyPartyAdList != null
                && thirtyPartyAdList.size() > 0) {

            if (thirdPartyShownList == null) {
                thirdPartyShownList = new ArrayList<>();
            }

            buildThirdPartyUrl();
            thirtyPartyAdList.remove(currentAd);
            thirdPartyShownList.add(currentAd);
            moveThirdPartyToShown();
        } else {
            processSelfAds();
        }
    }


    public void prepareNextAd() {
        buildThirdPartyUrl();
        handleNextAd();
    }

    /**
     * Builds the URL for the head third-party ad and fetches it asynchronously. An exception or a
     * failed request continues with self ads. A reply without an image is ignored by
     * applyThirdPartyAd, and the chain does not continue from here.
     */
    public void fetchThirdPartyAd() {
        buildThirdPartyUrl();
        AdApiHolder.getAdApi().getThirdPartyAd(currentAd.getThirdAdUrl()).enqueue(new Callback<ThirdPartyADBean>() {
            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                try {
                    ThirdPartyADBean thirdPartyADBean = response.body();
                    Logger.errorByTag("ThirdPartyADBean", thirdPartyADBean.toString());
                    applyThirdPartyAd(thirdPartyADBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    processSelfAds();
                }
            }

            @Override
            public void onFailure(Call<ThirdPartyADBean> call, Throwable throwable) {
                Logger.error("onFailure");
                processSelfAds();
            }
        });
    }

    /**
     * Needs a non-empty thirtyPartyAdList, since it reads element 0 into currentAd. Each parameter
     * ends with "&" except the last one, _aid, and _imeio gets a value and "&" only when the IMEI
     * is non-empty.
     */
    public void buildThirdPartyUrl() {
        currentAd = thirtyPartyAdList.get(0);
        String _t = "_t=24" + "&";
        String _a;
        if (currentAd != null) {
            _a = "_a=" + currentAd.getThirdkey() + "&";
        } else {
            _a = "_a=";
        }
        String _pgn = "_pgn=" + App.get().packName + "&";//包名
        String _os = "_os=1" + "&";
        String _appname = "_appname=" + AppInstallUtil.getAppName() + "&";
        String _appversion = "_appversion=" + App.get().versionName + "&";
        String _nt = "_nt=" + getNetworkType() + "&";//网络类型,1.Wi-Fi，2.2G，3.3G，4.4G
        String _o = "_o=" + getOperatorType() + "&";
        String _osv = "_osv=" + DeviceUtil.getOsVersion() + "&";//系统版本
        String _dev = "_dev=" + DeviceUtil.getDevice() + "&";//设备
        String _md = "_md=" + DeviceUtil.getModel() + "&";//型号
        String _w = "_w=" + DeviceUtil.getScreenWidth() + "&";//屏幕宽
        String _h = "_h=" + DeviceUtil.getScreenHeight() + "&";//屏幕高
        String _imeio = "_imeio=";
        if (!TextUtils.isEmpty(DeviceUtil.getImei())) {
            _imeio = "_imeio=" + DeviceUtil.getImei() + "&";//Imeio
        }
        String _mc = "_mc=" + DeviceUtil.getMacAddress() + "&";//mac
        String _aid = "_aid=" + DeviceUtil.getAndroidId();
        String logUrl = UrlConfig.getThirdAdHost() + _t
                + _a + _pgn + _os + _imeio + _mc + _appname + _appversion + _nt
                + _o + _osv + _dev + _md + _w + _h + _aid;

        Logger.errorByTag(logTag, "thirdad url = " + logUrl);
        currentAd.setThirdAdUrl(logUrl);
    }

    /**
     * Requires a non-empty first image URL. The ad's ident is replaced by the server's adid, so
     * the folder and cache keys then use that id.
     */
    private void applyThirdPartyAd(ThirdPartyADBean thirdPartyADBean) {
        if (thirdPartyADBean != null && thirdPartyADBean.getImg() != null
                && !TextUtils.isEmpty(thirdPartyADBean.getImg().get(0))) {
            String imgUrl = thirdPartyADBean.getImg().get(0);
            currentAd.setAdType("thirdad");
            currentAd.setImage(imgUrl);
            currentAd.setIdent(thirdPartyADBean.getAdid());
            currentAd.setPm(thirdPartyADBean.getPm());
            currentAd.setCm(thirdPartyADBean.getCm());
            currentAd.setOpenUrl(thirdPartyADBean.getLp());
            setupCurrentAd();
        }
    }


    /**
     * Appends each self ad to its media-type queue and then starts the chain splash → general →
     * age. The queues are not cleared first, so a second call adds to what is left from the first.
     */
    void distributeSelfAds() {
        if (!isNotEmpty(selfAdList)) {
            onLoadComplete();
            return;
        }
        for (ADDetailBean adDetailBean : selfAdList) {
            if (isSplashMedia(adDetailBean)) {//独立开屏
                if (splashAdQueue == null) {
                    splashAdQueue = new ArrayList<>();
                    splashAdDone = new ArrayList<>();
                }
                splashAdQueue.add(adDetailBean);
            } else if (isGeneralMedia(adDetailBean)) {//通龄
                if (thirdAdQueue == null) {
                    thirdAdQueue = new ArrayList<>();
                    thirdAdDone = new ArrayList<>();
                }
                thirdAdQueue.add(adDetailBean);


            } else if (isAgeMedia(adDetailBean)) {//分龄
                if (selfAdQueue == null) {
                    selfAdQueue = new ArrayList<>();
                    selfAdDone = new ArrayList<>();
                }
                selfAdQueue.add(adDetailBean);
            }
        }

        nextSplashAd();
    }

    /**
     * Platform ads go back into the platform list flow; every other type is moved between its
     * media-type queue and done list.
     */
    void handleNextAd() {
        Logger.errorByTag(logTag, "handleNextData");
        if ("ad".equals(currentAd.getAdType())) {
            moveCurrentToShown();
        } else {
            dispatchNextAd();
        }
    }

    /**
     * An ad whose media type is not "1", "2" or "3" matches no branch, and the chain stops here.
     */
    void dispatchNextAd() {
        if (isSplashMedia(currentAd)) {
            moveSplashDone();
        } else if (isGeneralMedia(currentAd)) {
            moveThirdDone();
        } else if (isAgeMedia(currentAd)) {
            moveSelfDone();
        }
    }

    /**
     * Saves after every platform ad. Because the save chain ends in onLoadComplete, that hook runs
     * once for each platform ad as well as at the end.
     */
    public void moveCurrentToShown() {
        shownAdList.add(currentAd);
        adList.remove(currentAd);
        saveShownAds();
        if (adList.size() == 0) {
            processSelfAds();
        } else {
            takeFirstAd();
        }
    }

    /**
     * Moves the ad from the splash queue to the splash done list, then picks the next splash ad.
     */
    private void moveSplashDone() {
        splashAdDone.add(currentAd);
        splashAdQueue.remove(currentAd);
        nextSplashAd();
    }

    /**
     * Moves the ad from the general queue to the general done list, then picks the next general
     * ad.
     */
    private void moveThirdDone() {
        thirdAdDone.add(currentAd);
        thirdAdQueue.remove(currentAd);
        nextThirdAd();
    }

    /**
     * Moves the ad from the age queue to the age done list, then picks the next age ad.
     */
    private void moveSelfDone() {
        selfAdDone.add(currentAd);
        selfAdQueue.remove(currentAd);
        nextSelfAd();
    }

    /**
     * Each queue falls through to the next once empty: splash, then general, then age, then the
     * save chain.
     */
    private void nextSplashAd() {
        if (isNotEmpty(splashAdQueue)) {
            currentAd = splashAdQueue.get(0);
            setupCurrentAd();
        } else {
            nextThirdAd();
        }
    }

    protected void nextThirdAd() {
        if (isNotEmpty(thirdAdQueue)) {
            currentAd = thirdAdQueue.get(0);
            setupCurrentAd();
        } else {
            nextSelfAd();
        }
    }

    void nextSelfAd() {
        if (isNotEmpty(selfAdQueue)) {
            currentAd = selfAdQueue.get(0);
            setupCurrentAd();
        } else {
            saveShownAds();
        }
    }

    /**
     * Chooses a folder by ad kind. Platform ads use AD_FOLDER_PUB on SD or "/v4bbgg/" otherwise;
     * third-party ads use "/bbtad/"; SD self ads that are not splash use SELFAD_FOLDER_PUB; the
     * rest use "/v4bbzmt/". SD self ads live under sdRoot and all others under dataRoot.
     */
    void setupCurrentAd() {
        if (currentAd == null) {
            onLoadComplete();
            return;
        }

        // 设置文件夹的路径
        String folderStr = isPlatformAd(currentAd) ? (App.writeSDCard ? PluginJalnorenAd.AD_FOLDER_PUB : "/v4bbgg/")
                : AdHelper.isThirdAd(currentAd.getAdType()) ? "/bbtad/"
                : isLocalAd(currentAd) ? PluginJalnorenAd.SELFAD_FOLDER_PUB : "/v4bbzmt/";

        setFileAndPath(folderStr);

        String baseFolder;
        if (isLocalAd(currentAd) && !AdHelper.isThirdAd(currentAd.getAdType())) {
            baseFolder = AppConfig.Path.sdRoot + folderStr;
            currentAd.setFolderPath(AppConfig.Path.sdRoot + currentAd.getRelativePath());
        } else {
            baseFolder = AppConfig.Path.dataRoot + folderStr;
            currentAd.setFolderPath(AppConfig.Path.dataRoot + currentAd.getRelativePath());
        }
        // Stops the load if the ad folder or its file, once resolved to canonical paths, lies
        // outside the base folder, for example when an ident or a file name contains "../".
        if (!isInsideFolder(baseFolder, currentAd.getFolderPath())
                || !isInsideFolder(baseFolder, currentAd.getFolderPath() + "/" + currentAd.getFileName())) {
            Logger.errorByTag(logTag, "invalid ad path = " + currentAd.getFolderPath());
            onLoadComplete();
            return;
        }
        processCurrentAd();
    }

    /**
     * Adds a trailing separator to the base, so "/data/ab" is not treated as inside "/data/a". An
     * IOException counts as outside.
     */
    private boolean isInsideFolder(String baseFolder, String path) {
        try {
            String base = new File(baseFolder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when writing to the SD card and the ad is not a splash ("1") ad.
     */
    boolean isLocalAd(ADDetailBean adDetailBean) {
        return App.writeSDCard && !isSplashMedia(adDetailBean);
    }

    /**
     * For example, folderStr "/bbtad/", folderPrefix "p" and ident "42" give relative path
     * "/bbtad/p42"; the file name is the last part of the image URL.
     */
    public void setFileAndPath(String folderStr) {

        String targetFoldFileName = StringUtil.getFileName(currentAd.getImage());
        currentAd.setFileName(targetFoldFileName);
        String subFoldName = folderPrefix + currentAd.getIdent();
        String filePath = folderStr + subFoldName;
        currentAd.setRelativePath(filePath);
    }

    /**
     * A complete cached file is reported as ready, its update time is saved, and the chain moves
     * on. Otherwise the folder is created and the subclass downloads the file. An exception is
     * only printed, and the chain stops at this ad.
     */
    protected void processCurrentAd() {

        //判断是否已经下载过
        try {
            if (isAdFileComplete(currentAd)) {
                onAdFileReady(currentAd);
                saveUpdateTime(currentAd);
                handleNextAd();
            } else {
                //检查folderName文件夹是否存在，如果不存在就创建
                if (isLocalAd(currentAd) && !AdHelper.isThirdAd(currentAd.getAdType())) {
                    FileChecker.createSdFolder(currentAd.getRelativePath() + "/");
                } else {
                    FileChecker.createFolder(currentAd.getRelativePath() + "/");
                }
                downloadCurrentAd(currentAd);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A self or platform ad counts as complete when its file exists and its stored update time
     * matches; the existence check runs first, before isThirdAdOutdated, which may delete a stale
     * folder. A third-party ad is checked against the saved third-party list instead.
     */
    protected boolean isAdFileComplete(ADDetailBean currentAd) {
        try {
            if (!AdHelper.isThirdAd(currentAd.getAdType())) {
                boolean adFileExists = isAdFileExists(currentAd);
                boolean result = isThirdAdOutdated(currentAd);
                Logger.errorByTag(logTag, "fileComplete exits = " + adFileExists);
                Logger.errorByTag(logTag, "fileComplete result = " + result);
                if (adFileExists && !result) {
                    return true;
                }
            } else {
                boolean isThirdAd = isThirdAdCached(currentAd);
                Logger.errorByTag(logTag, "isThirdAd result = " + isThirdAd);
                if (isThirdAd) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Matches when the first saved third-party ad's original image URL equals this ad's image and
     * its file is still present. On a match the ad is flagged as having the same image.
     */
    private boolean isThirdAdCached(ADDetailBean bean) {
        String localDataStr = SharedPrefs.getString2(thirdAdCacheKey, "");
        if (TextUtils.isEmpty(localDataStr)) return false;

        Type type = new TypeToken<List<ADDetailBean>>() {
        }.getType();
        List<ADDetailBean> localThirdAdBeans = new Gson().fromJson(localDataStr, type);
        Logger.errorByTag(logTag, "localData = " + localDataStr);

        if (isNotEmpty(localThirdAdBeans)) {
            ADDetailBean localBean = localThirdAdBeans.get(0);
            if (localBean != null) {
                if (!TextUtils.isEmpty(localBean.getThirdAdImage())
                        && !TextUtils.isEmpty(bean.getImage())
                        && TextUtils.equals(localBean.getThirdAdImage(), bean.getImage())) {
                    if (isAdFileExists(localBean)) {
                        bean.setSameThirdAdImage(true);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The path is relative path + "/" + file name; third-party files are always looked up in
     * internal storage, and other files follow writeSDCard.
     */
    protected boolean isAdFileExists(ADDetailBean currentAd) {
        String absFile = currentAd.getRelativePath() + "/" + currentAd.getFileName();

        if (AdHelper.isThirdAd(currentAd.getAdType())) {
            return isFileExistsInternal(absFile);
        } else {
            return isFileExists(absFile);
        }
    }

    boolean isFileExists(String path) {
        try {
            if (App.writeSDCard) {
                return FileChecker.isSdFileExists(path);
            } else {
                return FileChecker.isFileExists(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isFileExistsInternal(String path) {
        try {
            return FileChecker.isFileExists(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inverse of isAdFolderOutdated for a given folder: true only when the stored seconds and
     * updateTime both match; otherwise the folder is deleted.
     */
    boolean isFolderUpToDate(ADDetailBean adDetailBean, String folderPath) {
        String timeStamp = getLocalTimeValue(adDetailBean);
        if (TextUtils.isEmpty(timeStamp)) {
            removeLocalResources(folderPath);
            return false;
        }
        String[] tsStr = timeStamp.split("\\|");
        String oldTimeStamp = "";
        String oldUpdateTime = "";
        if (tsStr.length == 2) {
            oldTimeStamp = tsStr[0];
            oldUpdateTime = tsStr[1];
        }

        String timeStr = "" + new File(folderPath).lastModified() / 1000;
        if (timeStr.equals(oldTimeStamp)
                && adDetailBean.getUpdateTime().equals(oldUpdateTime)) {
            adDetailBean.setModifiedTime(oldTimeStamp);
            return true;
        } else {
            removeLocalResources(folderPath);
            return false;
        }
    }

    /**
     * Compares the whole stored value with updateTime, which is the plain value that
     * saveUpdateTime writes; a mismatch or an empty value deletes the ad folder.
     */
    boolean isThirdAdOutdated(ADDetailBean adDetailBean) {
        String timeStamp = getLocalTimeValue(adDetailBean);
        if (!TextUtils.isEmpty(timeStamp) && adDetailBean.getUpdateTime().equals(timeStamp)) {
            return false;
        } else {
            removeLocalResources(adDetailBean.getFolderPath());
            return true;
        }
    }

    /**
     * First link of the save chain: platform list, third-party list, general list, age list, then
     * onLoadComplete. Each non-empty list is written only when its JSON changed, and each empty
     * list removes its key.
     */
    protected void saveShownAds() {
        Logger.errorByTag(logTag, "updateAd");
        if (isNotEmpty(shownAdList)) {
            String localDataStr = SharedPrefs.getString2(adCacheKey, "");
            String adJsonStr = new Gson().toJson(shownAdList);
            if (!TextUtils.isEmpty(adJsonStr) && !localDataStr.equals(adJsonStr)) {
                SharedPrefs.putString2(adCacheKey, adJsonStr);
            }
        } else {
            SharedPrefs.removeKey(adCacheKey);
        }

        saveThirdPartyShown();
    }

    protected void saveThirdPartyShown() {
        Logger.errorByTag(logTag, "updateThirdAd");
        if (isNotEmpty(thirdPartyShownList)) {
            String adJsonStr = new Gson().toJson(thirdPartyShownList);
            String localDataStr = SharedPrefs.getString2(thirdAdCacheKey, "");
            // This condition is true whenever a value is stored or the JSON differs, so a
            // non-empty third-party list is written on every call.
            if (!TextUtils.isEmpty(localDataStr) || !localDataStr.equals(adJsonStr)) {
                SharedPrefs.putString2(thirdAdCacheKey, adJsonStr);
            }
        } else {
            SharedPrefs.removeKey(thirdAdCacheKey);
        }

        saveAllAgeAds();
    }

    /**
     * The general (media type "2") done list is stored under selfAdCacheKey
     * ("selfad_<position>_0") through getSavedValue and saveValue, so on SD it goes to
     * AdInfoCache.
     */
    void saveAllAgeAds() {
        Logger.errorByTag(logTag, "upDateAllAge");

        if (isNotEmpty(thirdAdDone)) {
            String localDataStr = getSavedValue(selfAdCacheKey);
            String adJsonStr = new Gson().toJson(thirdAdDone);
            if (!localDataStr.equals(adJsonStr)) {
                saveValue(selfAdCacheKey, adJsonStr);
            }
        } else {
            removeSavedValue(selfAdCacheKey);
        }

        saveOneAgeAds();
    }

    /**
     * The age-specific done list is stored under the per-user key; this is the last save and ends
     * the load.
     */
    protected void saveOneAgeAds() {
        Logger.errorByTag(logTag, "upDateOneAge");
        String cacheKey = selfAdKey;
        if (isNotEmpty(selfAdDone)) {
            String localDataStr = getSavedValue(cacheKey);
            String adJsonStr = new Gson().toJson(selfAdDone);
            if (!localDataStr.equals(adJsonStr)) {
                saveValue(cacheKey, adJsonStr);
            }
        } else {
            removeSavedValue(cacheKey);
        }
        onLoadComplete();
    }

    /**
     * Empty hook that many exit paths call, sometimes more than once per load.
     */
    protected void onLoadComplete() {
    }

    protected String buildImagePath(ADDetailBean tempAd) {
        return AdManager.getInstance().picBaseUrl + tempAd.getImage();
    }

    /**
     * Third-party images already hold a full URL; other ads get picBaseUrl prepended. The download
     * runs on a new thread.
     */
    void downloadAd(final ADDetailBean adDetailBean, final String fileName, final AdDownloadCallback downLoadImgCallback) {

        new Thread(new Runnable() {
            public void run() {
                String imageUrl = AdHelper.isThirdAd(adDetailBean.getAdType()) ? adDetailBean.getImage() : buildImagePath(adDetailBean);
                String filePath = getFolderPathFor(adDetailBean);
                doDownloadAd(adDetailBean, imageUrl, fileName, filePath, downLoadImgCallback);
            }
        }).start();
    }

    /**
     * The zip name is recorded on the ad before the thread starts, so it is set even if the
     * download never begins.
     */
    void downloadAdZip(final ADDetailBean adDetailBean, final String fileName, final String zipUrl, final AdDownloadCallback downloadAdCallback) {
        adDetailBean.setZipName(StringUtil.getFileName(zipUrl));
        new Thread(new Runnable() {
            public void run() {
                String zipResUrl = AdManager.getInstance().picBaseUrl + zipUrl;
                String filePath = getFolderPathFor(adDetailBean);
                doDownloadAd(adDetailBean, zipResUrl, fileName, filePath, downloadAdCallback);
            }
        }).start();
    }

    /**
     * Without a suitable network it ends the load and never calls the per-ad callback. On success
     * the image path is rewritten to the local file before onSuccess; on failure onFailure runs
     * before the failure is recorded.
     */
    private void doDownloadAd(final ADDetailBean adDetailBean, String imageUrl, String fileName, String filePath, final AdDownloadCallback downLoadImgCallback) {

        if (!canDownloadOnNetwork(adDetailBean)) {
            onLoadComplete();
            return;
        }

        Logger.errorByTag(logTag, "开始下载 ident = " + adDetailBean.getIdent());
        Logger.errorByTag(logTag, "开始下载 url = " + imageUrl);

        //开始下载
        downLoadImgCallback.onStart(adDetailBean);
        AdHelper.recordDownloadStart(adPosition);
        final String finalFilePath = filePath;
        DownloadManager2.DownloadCallback downloadCallback = new DownloadManager2.DownloadCallback() {
            @Override
            public void onDownloadUpdate(DownloadInfo downloadInfo) {
                // 5 = success, 4 = failure
                if (downloadInfo.state == 5) {
                    AdHelper.recordDownloadSuccess(adPosition);
                    setAdImagePath(adDetailBean, finalFilePath);
                    Logger.errorByTag(logTag, "下载成功 ident = " + adDetailBean.getIdent());
                    downLoadImgCallback.onSuccess(adDetailBean, downloadInfo);
                } else if (downloadInfo.state == 4) {
                    Logger.errorByTag(logTag, "下载失败 ident = " + adDetailBean.getIdent());
                    downLoadImgCallback.onFailure(adDetailBean, downloadInfo);
                    AdHelper.recordDownloadFailure(adPosition, downloadInfo.errorCode + "");
                }
            }
        };
        DownloadManager2.getInstance().startThreadDownload(
                DownloadManager2.getInstance().createInfo(imageUrl, null, fileName, filePath),
                downloadCallback);
    }

    /**
     * Keeps the original third-party URL in thirdAdImage, so isThirdAdCached can compare it later
     * after image becomes the local path.
     */
    protected void setAdImagePath(ADDetailBean adDetailBean, String filePath) {
        if (AdHelper.isThirdAd(adDetailBean.getAdType())) {
            adDetailBean.setThirdAdImage(adDetailBean.getImage());
        }
        adDetailBean.setImage(filePath + "/" + adDetailBean.getFileName());

    }

    protected abstract void downloadCurrentAd(ADDetailBean currentAd);

    protected abstract void onAdFileReady(ADDetailBean currentAd);

    /**
     * Media type "1" is the independent splash ad, "2" the general-age ad and "3" the age-specific
     * ad, matching the three queues in distributeSelfAds.
     */
    private boolean isSplashMedia(ADDetailBean adDetailBean) {
        return "1".equals(adDetailBean.getMediaType());
    }

    protected boolean isGeneralMedia(ADDetailBean adDetailBean) {
        return "2".equals(adDetailBean.getMediaType());
    }

    private boolean isAgeMedia(ADDetailBean adDetailBean) {
        return "3".equals(adDetailBean.getMediaType());
    }

    private boolean isPlatformAd(ADDetailBean currentAd) {
        return "ad".equals(currentAd.getAdType());
    }

    /**
     * On SD, "ad" entries are read from the gg store and "selfad" entries from the zmt store, and
     * any other type yields ""; otherwise SharedPrefs is used.
     */
    String getLocalTimeValue(ADDetailBean currentAd) {
        String timeStamp = "";
        String keyName = buildLocalKey(currentAd);
        Logger.errorByTag(logTag, "getLocalTime key = " + keyName);
        if (App.writeSDCard) {
            if ("ad".equals(currentAd.getAdType())) {
                timeStamp = AdInfoCache.getInstance().getGg(keyName);
            } else if ("selfad".equals(currentAd.getAdType())) {
                timeStamp = AdInfoCache.getInstance().getZmt(keyName);
            }

        } else {
            timeStamp = SharedPrefs.getString2(keyName, "");
        }
        return timeStamp;
    }


    /**
     * Third-party ads keep no update time. The stores chosen here match getLocalTimeValue, so
     * isThirdAdOutdated can read back what is written.
     */
    void saveUpdateTime(ADDetailBean currentAd) {

        if (AdHelper.isThirdAd(currentAd.getAdType())) {
            return;
        }

        String updateTime = currentAd.getUpdateTime();

        String keyName = buildLocalKey(currentAd);
        if (App.writeSDCard) {
            if ("selfad".equals(currentAd.getAdType())) {
                AdInfoCache.getInstance().putZmt(keyName, updateTime);
            } else if ("ad".equals(currentAd.getAdType())) {
                AdInfoCache.getInstance().putGg(keyName, updateTime);
            }
        } else {
            SharedPrefs.putString2(keyName, updateTime);
        }
    }


    /**
     * Writes "seconds|updateTime"; for example, a folder modified at 1712345678901 ms with
     * updateTime "5" gives "1712345678|5". On SD it always writes to the gg store, whatever the ad
     * type.
     */
    void saveFolderModifiedTime(ADDetailBean currentAd, String folderPath) {
        String timeStr = "" + new File(folderPath).lastModified() / 1000;
        Logger.errorByTag(logTag, "saveLocalTime path" + folderPath);
        Logger.errorByTag(logTag, "saveLocalTime time" + timeStr);
        currentAd.setModifiedTime(timeStr);
        String timeStamp = currentAd.getModifiedTime() + "|" + currentAd.getUpdateTime();
        String keyName = buildLocalKey(currentAd);
        if (App.writeSDCard) {
            AdInfoCache.getInstance().putGg(keyName, timeStamp);
        } else {
            SharedPrefs.putString2(keyName, timeStamp);
        }
    }


    /**
     * For example, type "selfad", position 4 and ident "42" give "selfad_save_4_42".
     */
    String buildLocalKey(ADDetailBean currentAd) {
        return currentAd.getAdType() + "_save_" + adPosition + "_" + currentAd.getIdent();
    }

    /**
     * Uses the same root choice as setupCurrentAd, so downloads land where the path check expects
     * them.
     */
    protected String getFolderPathFor(ADDetailBean adDetailBean) {
        if (isLocalAd(adDetailBean) && !AdHelper.isThirdAd(adDetailBean.getAdType())) {
            return AppConfig.Path.sdRoot + adDetailBean.getRelativePath();
        } else {
            return AppConfig.Path.dataRoot + adDetailBean.getRelativePath();
        }
    }

    /**
     * Flattens the ad into an ADMediaBean JSON for display; the image comes from getImagePath,
     * which at this point is normally the local file path.
     */
    protected String toMediaJson(ADDetailBean currentAd) {
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdType(currentAd.getAdType());
        adMediaBean.setMediaage(currentAd.getMediaAge());
        adMediaBean.setVertiserId(currentAd.getVertiserId());
        adMediaBean.setAppKey(currentAd.getAppKey());
        adMediaBean.setAppName(currentAd.getAppName());
        adMediaBean.setAppLink(currentAd.getOpenUrl());
        adMediaBean.setAppImagePath(getImagePath(currentAd));
        adMediaBean.setOpenType(currentAd.getOpenType());
        adMediaBean.setAdID(currentAd.getId());
        adMediaBean.setMediatype(currentAd.getMediaType());
        adMediaBean.setUpdateTime(currentAd.getUpdateTime());
        adMediaBean.setExposure_url(currentAd.getExposureUrl());
        adMediaBean.setAppSize(currentAd.getAppSize());
        adMediaBean.setPm(currentAd.getPm());
        adMediaBean.setCm(currentAd.getCm());
        adMediaBean.setClick_url(currentAd.getClickUrl());
        adMediaBean.setIdent(currentAd.getIdent());
        adMediaBean.setShowNum(currentAd.getShowNum());

        String str = new Gson().toJson(adMediaBean);
        Logger.errorByTag(logTag, "str = " + str);
        return str;
    }

    //<editor-fold desc="专区数据处理">

    String getSavedValue(String keyName) {
        // On SD these use the zmt store of AdInfoCache; otherwise SharedPrefs.
        if (App.writeSDCard) {
            return AdInfoCache.getInstance().getZmt(keyName);
        } else {
            return SharedPrefs.getString2(keyName, "");
        }
    }


    /**
     * The second argument is stored as-is; the save chain passes list JSON here.
     */
    void saveValue(String keyName, String updateTime) {
        if (App.writeSDCard) {
            AdInfoCache.getInstance().putZmt(keyName, updateTime);
        } else {
            SharedPrefs.putString2(keyName, updateTime);
        }
    }

    void removeSavedValue(String keyName) {
        if (App.writeSDCard) {
            AdInfoCache.getInstance().removeZmt(keyName);
        } else {
            SharedPrefs.removeKey(keyName);
        }
    }

    /**
     * Called when an ad reaches its show limit; removing the "selfad_<position>_<ident>" key
     * resets its show count. If the stored text parses to no entries, the list stays null and
     * saveBlacklist removes the key instead of adding the ad.
     */
    private void addToBlacklist(String ident, String updateTime) {
        String key = "selfad_" + adPosition + "_" + ident;
        Logger.errorByTag(logTag, "写入黑名单 ident =" + ident);

        List<BlackAppBean> blackAppBeanList;
        if (TextUtils.isEmpty(getSavedString(selfBlacklistKey))) {
            blackAppBeanList = new ArrayList<>();
            blackAppBeanList.add(new BlackAppBean(ident, updateTime));
            Logger.errorByTag(logTag, "blackList create");
        } else {
            blackAppBeanList = getBlacklist();
            if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
                BlackAppBean blackAppBean = new BlackAppBean(ident, updateTime);
                if (!blackAppBeanList.contains(blackAppBean)) {
                    blackAppBeanList.add(blackAppBean);
                }
            }
        }
        removeSavedKey(key);

        saveBlacklist(blackAppBeanList);
    }

    /**
     * Same as addToBlacklist for default images, but it stores plain idents with no update time.
     */
    private void addToDefaultBlacklist(String ident) {
        String key = "selfad_" + adPosition + "_" + ident;
        Logger.errorByTag(logTag, "写入默认图黑名单 ident =" + ident);

        List<String> idents;
        if (TextUtils.isEmpty(getSavedString(defaultBlacklistKey))) {
            idents = new ArrayList<>();
            idents.add(ident);
            Logger.errorByTag(logTag, "DefBList create");
        } else {
            idents = getDefaultBlacklist();
            if (idents != null && idents.size() > 0) {
                if (!idents.contains(ident)) {
                    idents.add(ident);
                }
            }
        }
        removeSavedKey(key);
        saveDefaultBlacklist(idents);
    }

    private void removeSavedKey(String key) {
        if (App.writeSDCard) {
            AdInfoCache.getInstance().removeBlist(key);
        } else {
            SharedPrefs.removeKey(key);
        }
    }

    /**
     * An empty or null list removes the key; otherwise the JSON is saved through
     * AdManager.saveSetting.
     */
    protected void saveBlacklist(List<BlackAppBean> blackAppBeanList) {
        if (blackAppBeanList == null || blackAppBeanList.size() == 0) {
            removeSavedKey(selfBlacklistKey);
        } else {
            String blackListJson = new Gson().toJson(blackAppBeanList);
            AdManager.getInstance().saveSetting(selfBlacklistKey, blackListJson);
        }
    }

    private void clearBlacklist() {
        removeSavedKey(selfBlacklistKey);
    }


    /**
     * Public read side: returns the media JSON of the first usable general ad, then of the first
     * usable age ad, else "".
     */
    public String getAdData() {
        return getCurrentAdJson();
    }

    String getCurrentAdJson() {
        String localDataStr = getSavedValue(selfAdCacheKey);
        if (!TextUtils.isEmpty(localDataStr)) {
            String jsonStr = findValidAdJson(localDataStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                return jsonStr;
            }
        }
        return getDefaultAdJson();
    }

    protected String getDefaultAdJson() {
        String localDataStr = getSavedValue(selfAdKey);
        Logger.errorByTag(logTag, "getData4OneAge = localData " + localDataStr);
        if (!TextUtils.isEmpty(localDataStr)) {
            String jsonStr = findValidAdJson(localDataStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                return jsonStr;
            }
        }
        return "";
    }


    /**
     * Uses the birthday age when known; otherwise the manifest meta-data APP_AGE, which
     * Bundle.getInt returns as 0 when absent, giving "0".
     */
    String getAppAge() {
        String appAge = "";
        String ageString = BirthdayUtil.getAgeString();
        if (!TextUtils.isEmpty(ageString)) {
            appAge = ageString;
        } else {
            appAge += App.get().metaData.getInt("APP_AGE");
        }
        return appAge;
    }


    /**
     * The stored order sets priority. The first ad that is in its date range, has its file, is not
     * installed and is not blacklisted is returned as media JSON; if none qualifies, the result is
     * "".
     */
    protected String findValidAdJson(String localDataStr) {
        Type dataType = new TypeToken<List<ADDetailBean>>() {
        }.getType();
        List<ADDetailBean> adBeanList = new Gson().fromJson(localDataStr, dataType);
        for (ADDetailBean adBean : adBeanList) {
            if (AdHelper.isInDateRange(adBean.getStartTime(), adBean.getEndTime())) {
                boolean isAdFileExit = isAdFileExists(adBean);
                if (isAdFileExit) {
                    boolean inBlacklist = isInBlacklist(adBean);
                    if (AppInstallUtil.isInstalled(adBean.getAppKey()) || inBlacklist) {
                        continue;
                    }
                    String adJson = toMediaJson(adBean);
                    return adJson;
                }
            }
        }

        return "";
    }


    /**
     * Points the image at the local file in the folder getFolderPathFor chooses, keeping a
     * third-party ad's original URL first.
     */
    public void prepareAdImage(ADDetailBean bean) {
        if (AdHelper.isThirdAd(bean.getAdType())) {
            bean.setThirdAdImage(bean.getImage());
        }
        bean.setFileName(StringUtil.getFileName(bean.getImage()));
        Logger.errorByTag(logTag, "bean.FileName = " + bean.getFileName());
        String imgPath = getFolderPathFor(bean) + "/" + bean.getFileName();
        bean.setImage(imgPath);
    }

    String getImagePath(ADDetailBean currentAd) {
        return currentAd.getImage();
    }

    /**
     * Only open type "3" has a video URL; every other type returns "".
     */
    String getVideoPath(ADDetailBean currentAd) {
        String appAdPath = "";
        String openType = currentAd.getOpenType();
        if ("3".equals(openType)) {
            appAdPath = AdManager.getInstance().picBaseUrl + currentAd.getVideo();
        }
        return appAdPath;
    }

    /**
     * Third-party ads use their request URL; other ads use their image, which is normally a local
     * path by now.
     */
    String getAdUrl(ADDetailBean adDetailBean) {
        String adUrl;
        if (AdHelper.isThirdAd(adDetailBean.getAdType())) {
            adUrl = adDetailBean.getThirdAdUrl();
        } else {
            adUrl = adDetailBean.getImage();
        }
        return adUrl;
    }

    boolean isInBlacklist(ADDetailBean adBean) {
        String ident = adBean.getIdent();

        List<BlackAppBean> blackAppBeanList = getBlacklist();
        if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
            for (BlackAppBean record : blackAppBeanList) {
                if (TextUtils.equals(ident, record.getIdent())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the blackList
     */
    private List<BlackAppBean> getBlacklist() {

        // Returns null for a missing or empty stored list, so every caller checks for null.
        String blackListStr = getSavedString(selfBlacklistKey);
        if (!TextUtils.isEmpty(blackListStr)) {
            Type type = new TypeToken<List<BlackAppBean>>() {
            }.getType();
            List<BlackAppBean> blackList = new Gson().fromJson(blackListStr, type);
            if (blackList != null && blackList.size() > 0) {
                return blackList;
            }
        }

        return null;
    }

    /**
     * Extracts path + ".zip" into the package folder and deletes the zip before reporting success.
     * An exception thrown inside onUnzipSuccess also lands in the catch, so onUnzipFailed can
     * follow a success call.
     */
    private void unzipJson(String path, final JsonZipCallback callback) {
        Logger.errorByTag(logTag, "upZip4Json zip 解压 path = " + path);
        try {
            ZipUtil.unzip(path + ".zip", jsonInfo.getFolderPath());
            if (App.writeSDCard) {
                FileUtil.removeFile(path + ".zip");
            } else {
                FileChecker.deleteFile(path + ".zip");
            }
            callback.onUnzipSuccess();
            Logger.errorByTag(logTag, "json zip 删除");
        } catch (Exception ex) {
            callback.onUnzipFailed();
            ex.printStackTrace();
        }
    }

    /**
     * On failure the exception is only printed and the callback is not called.
     */
    void unzipAdZip(String path, ADDetailBean adDetailBean, final AdZipCallback callback) {
        Logger.errorByTag(logTag, "upZip 解压 path = " + path);
        try {
            ZipUtil.unzip(path + ".zip", adDetailBean.getFolderPath());
            if (App.writeSDCard) {
                FileUtil.removeFile(path + ".zip");
            } else {
                FileChecker.deleteFile(path + ".zip");
            }
            callback.onUnzipped(adDetailBean);
            Logger.error("zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the folder the same way in both branches; only the SD branch logs the path.
     */
    public void removeLocalResources(String filePath) {
        if (App.writeSDCard) {
            Logger.errorByTag(logTag, "removeLocalResources = " + filePath);
            FileChecker.deleteFolder(filePath);
        } else {
            FileChecker.deleteFolder(filePath);
        }
    }
    //</editor-fold>


    private String getMediaTypeName(ADDetailBean adDetailBean) {
        // An unknown or null-free but unmatched media type gives "", which is what reportShow then
        // sends.
        String age = "";
        switch (adDetailBean.getMediaType()) {
            case "1":
                age = "独立开屏";
                break;
            case "2":
                age = "通龄";
                break;
            case "3":
                age = AdHelper.getAgeName(adDetailBean.getMediaAge());
                break;
        }
        return age;
    }

    boolean isNotEmpty(List<ADDetailBean> adBeanList) {
        return adBeanList != null && !adBeanList.isEmpty();
    }

    /**
     * Always reads SharedPrefs, even when writeSDCard is set.
     */
    String getAdsFromKey(String keyName) {
        String str = SharedPrefs.getString2(keyName, "");
        if (!TextUtils.isEmpty(str)) {
            String jsonStr = findValidAdJson(str);
            if (!TextUtils.isEmpty(jsonStr)) {
                return jsonStr;
            }
        }
        return "";
    }


    /**
     * 广告播放监测上报
     */
    void reportShow(String keyName, ADDetailBean adDetailBean) {
        String mediaType = getMediaTypeName(adDetailBean);
        StatisticsManager.getInstance().sendShowEvent(keyName, mediaType, adDetailBean.getId());
    }

    /**
     * 广告被点击上报
     */
    void reportClick(String keyName, ADDetailBean adDetailBean) {
        StatisticsManager.getInstance().sendClickEvent(keyName, adDetailBean.getId());
    }


    /**
     * @return operatorType 1, 2 or 3 for the operator codes 46000, 46001 and 46003, else 0
     */
    private int getOperatorType() {
        int operatorType = 0;
        String operator = DeviceUtil.getSimOperator(App.get());

        if ("46000".equals(operator)) {
            operatorType = 1;
        } else if ("46001".equals(operator)) {
            operatorType = 2;
        } else if ("46003".equals(operator)) {
            operatorType = 3;
        }

        return operatorType;
    }

    /**
     * @return networkType  网络类型 1.Wi-Fi，2.2G，3.3G，4.4G
     */
    private int getNetworkType() {

        // Any network name other than the four listed gives 0.
        int networkType = 0;

        String net = NetworkUtil.getNetTypeName();

        if ("WIFI".equals(net)) {
            networkType = 1;
        } else if ("2G".equals(net)) {
            networkType = 2;
        } else if ("3G".equals(net)) {
            networkType = 3;
        } else if ("4G".equals(net)) {
            networkType = 4;
        }


        return networkType;
    }


    /**
     * 更新广告展示次数<br>
     *
     * @param key        要保存的key
     * @param updateTime 广告更新时间
     * @param showNumStr api接口获取的广告展示次数
     */
    public void updateShowCount(String key, String updateTime, String showNumStr) {
        // The ident is the third "_" part of the key, so "selfad_4_42" gives "42". For example, a
        // limit of "3" with a stored count of "2" reaches 3 and blacklists the ad, while a stored
        // count of "1" saves "2". A limit that is not a number parses as 0, so the first show
        // blacklists the ad.
        String curShowNum = AdManager.getInstance().readSetting(key);
        String adKeyId = key.split("_")[2];
        DebugReporter.report(logTag + "key = " + key);
        DebugReporter.report(logTag + "updateTime = " + updateTime);
        DebugReporter.report(logTag + "showNumStr = " + showNumStr);
        DebugReporter.report(logTag + "curShowNum = " + curShowNum);

        int maxShowNum = SafeInts.parseIntOrZero(showNumStr);
        int curShowNumInt = SafeInts.parseIntOrZero(curShowNum);
        curShowNumInt++;
        // 更新广告展示次数
        if (curShowNumInt >= maxShowNum) {
            // 如果是"-1"，则写入默认图的黑名单
            if ("-1".equals(updateTime)) {
                addToDefaultBlacklist(adKeyId);
            } else {
                addToBlacklist(adKeyId, updateTime);
            }
        } else {
            AdManager.getInstance().saveSetting(key, curShowNumInt + "");
        }
    }

    //<editor-fold desc="默认图">


    /**
     * 获取默认自有应用图<br>
     */
    String getDefaultAds() {
        // Clears a fully exhausted default blacklist first. It then keeps entries whose asset
        // exists, whose app is not installed and that are not blacklisted, returning them as JSON
        // or "" when none remain.
        if (defaultDataList != null && defaultDataList.size() > 0) {
            cleanDefaultBlacklist();
            List<DefaultDataBean> defaultDataBeanList = new ArrayList<>();
            for (int i = 0; i < defaultDataList.size(); i++) {
                DefaultDataBean defaultDataBean = defaultDataList.get(i);
                String defaultImg = getDefaultImage(defaultDataBean);
                // For example, "a.png" becomes "res/img/xx/g/recommend/a.png", while an image that
                // already has the prefix is left as it is.
                if (!defaultImg.startsWith("res/img/xx/g/recommend/")) {
                    defaultImg = "res/img/xx/g/recommend/" + defaultImg;
                }

                if (!AssetUtil.isAssetExists(App.get(), defaultImg)) {
                    continue;
                } else if (AppInstallUtil.isInstalled(defaultDataBean.getAppKey())) {
                    continue;
                } else if (isDefaultBlacklisted(defaultDataBean)) {
                    continue;
                } else {
                    setDefaultImage(defaultDataBean, defaultImg);
                    defaultDataBeanList.add(defaultDataBean);
                }
            }

            if (defaultDataBeanList.size() > 0) {
                String defaultJsonStr = new Gson().toJson(defaultDataBeanList);
                DebugReporter.report(logTag + "getDefault = " + defaultJsonStr);
                return defaultJsonStr;
            }
        }
        DebugReporter.report(logTag + "getDefault = null");
        return "";
    }


    /**
     * Hooks that let a subclass read and write a different image field of the default entry.
     */
    protected void setDefaultImage(DefaultDataBean defaultDataBean, String defaultImg) {
        defaultDataBean.setImage(defaultImg);
    }

    protected String getDefaultImage(DefaultDataBean defaultDataBean) {
        return defaultDataBean.getImage();
    }

    /**
     * 是否在黑名单中，是否需要显示过滤<br>
     */
    private boolean isDefaultBlacklisted(DefaultDataBean stockBean) {
        // Matches the ident exactly against the stored default blacklist; with no stored list,
        // nothing is blacklisted.
        String ident = stockBean.getIdent();

        List<String> ads = getDefaultBlacklist();
        if (ads != null && ads.size() > 0) {
            for (String record : ads) {
                if (record.equals(ident)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 清除黑名单数据<br>
     * 默认图读取全部默认数据，自有数据有命中过滤，需要处理清除黑名单
     */
    private void cleanDefaultBlacklist() {
        // When every default entry is blacklisted, installed or this app itself, the whole default
        // blacklist is removed so the defaults can show again; blank idents are ignored and
        // duplicates are counted once.
        List<String> blackAppBeanList = getDefaultBlacklist();
        List<String> idents = new ArrayList<>();
        if (blackAppBeanList == null || blackAppBeanList.size() == 0) {
            return;
        } else {
            for (String blackAppBean : blackAppBeanList) {
                if (!TextUtils.isEmpty(blackAppBean)) {
                    idents.add(blackAppBean);
                }
            }
            List<String> hasIntalled = new ArrayList<>();
            for (String ident : idents) {
                int frequency = Collections.frequency(hasIntalled, ident);
                if (frequency < 1) {
                    hasIntalled.add(ident);
                }
            }
            boolean isCleanDef = true;
            for (DefaultDataBean defaultData : defaultDataList) {
                if (hasIntalled.contains(defaultData.getIdent())
                        || isAppBlocked(defaultData.getAppKey())
                        || App.get().packName.equals(defaultData.getAppKey())) {
                } else {
                    isCleanDef = false;
                }
            }
            if (isCleanDef) {
                removeDefaultBlacklist();
            }
        }
    }


    protected void saveDefaultBlacklist(List<String> blackAppBeanList) {
        if (blackAppBeanList == null || blackAppBeanList.size() == 0) {
            removeSavedKey(defaultBlacklistKey);
            return;
        }
        String blackListJson = new Gson().toJson(blackAppBeanList);
        AdManager.getInstance().saveSetting(defaultBlacklistKey, blackListJson);
    }


    /**
     * Returns null for a missing or empty stored list.
     */
    private List<String> getDefaultBlacklist() {
        String blackListStr = getSavedString(defaultBlacklistKey);
        if (!TextUtils.isEmpty(blackListStr)) {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            List<String> blackList = new Gson().fromJson(blackListStr, listType);
            if (blackList != null && blackList.size() > 0) {
                return blackList;
            }
        }
        return null;
    }


    /**
     * On SD the blacklists are read from AdInfoCache's blist store; otherwise from SharedPrefs.
     */
    public String getSavedString(String keyName) {
        if (App.writeSDCard) {
            return AdInfoCache.getInstance().getBlist(keyName);
        } else {
            return SharedPrefs.getString2(keyName, "");
        }
    }

    private void removeDefaultBlacklist() {
        removeSavedKey(defaultBlacklistKey);
    }
    //</editor-fold>


    protected boolean isNotStarted() {
        // started is only ever set to true, so once startLoad has run, every later call does
        // nothing.
        return !started;
    }

    private void markStarted() {
        started = true;
    }


}
