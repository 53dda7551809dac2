/*
 * Holds one recommendation entry, layered on the placement data inherited from PlacesInfoBean, and
 * prepares it for display and for jumping to an app market. getFinalData merges placement settings
 * and the matching AppInfoBean into this object and picks which picture URLs to download according
 * to the place's configured image types. The path helpers then turn those URLs into local file
 * paths inside a folder named after the identifier. checkIsJumpMarket or
 * checkIsJumpMarketWithDefault stores a chosen market package in mMarketTag, and
 * isSupportSilentDownload, isExistMarketTag and isJumpMarketAction only see a tag after one of
 * them has run. isErrorData and checkPlayAudio check the merged data and audio against the shared
 * config caches.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import a.a.a.a.a.b.InstalledPackageCache;
import a.a.a.a.a.b.PlaceConfigCache;
import a.a.a.a.a.b.AppConfig2;
import a.a.a.a.a.b.BlackListConverter;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMD5Util;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecommendsBean extends PlacesInfoBean {


    public int recommendID;
    /**
     * Read from the JSON key "ident". It names the per-recommendation subfolder in every resource
     * path, and isErrorData treats an empty value as bad data.
     */
    @SerializedName("ident")
    public String identifier;
    public int tag;
    @SerializedName("placeID")
    public int places;             //广告位置

    /**
     * The value 2 makes getFinalData copy the algorithm ID from the placement info; any other
     * value keeps the bean's own algorithm ID.
     */
    public int recommentType;
    public int updateTime;

    public String localImagePath;      //下载应用图片的本地路径
    public Map<Integer, String> localImagePathMap;//对应图片类型为key
    public String downloadResourceUrl; //原始下载的图片路径

    public int imageType;
    public String localSoundPath;     //下载应用声音的本地路径
    public int soundDuration;  //音频时长
    public int clickState; //点击应用的状态

    public RecommendsApkData apkData;  //解析packageData得到的apk数据

    /**
     * Starts at 0 and is overwritten from the chosen picture in the process methods; -1 marks
     * default data (see isDefaultData) and the value is part of the stats key.
     */
    public int materialID = 0;

    public boolean executeOpenMarket;  //是否直接执行打开市场的动作

    public Map<String, String> utmData;  //推荐数据中带有的utmData
    /**
     * Defaults to "1" and is the last segment of the stats key.
     */
    public String areaCode = "1";
    public Map<Integer, String> downloadResourceUrlMap;//对应图片类型为key

    /**
     * Empty or null until a market check method runs; the silent download check and
     * isExistMarketTag read it.
     */
    public String mMarketTag;  //市场码(用于保存获取到的市场信息)
    /**
     * Filled only by handleJumpMarketPackageName; when empty, getCurJumpMarketPackageName falls
     * back to the package name key.
     */
    public String curJumpMarketPackageName; //跳转市场的包名

    public String botID;

    /**
     * 处理跳转市场的包名
     */
    public void handleJumpMarketPackageName(String marketCode) {
        // Returns without changes when there is no market code or no market package JSON, so
        // curJumpMarketPackageName keeps whatever value it had.
        if (TextUtils.isEmpty(marketCode) || TextUtils.isEmpty(getMarketPackageNameData())) {
            return;
        }
        // The market package data is a JSON array parsed into a new list on each call, with
        // nothing cached.
        List<RecommendsMarketData> marketDataList = WMRGsonUtil.getGson().fromJson(getMarketPackageNameData(),
                new TypeToken<List<RecommendsMarketData>>() {
                }.getType());
        if (!WMRCollectionUtil.isEmpty(marketDataList)) {
            // The loop has no break, so when several entries carry the same market code, the last
            // match sets the package name.
            for (RecommendsMarketData marketData : marketDataList) {
                if (marketData.getMarketCode().equals(marketCode)) {
                    curJumpMarketPackageName = marketData.getPkName();
                }
            }
        }
    }

    public String getIdentifier() {
        return identifier == null ? "" : identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getPlaces() {
        return places;
    }

    public void setPlaces(int places) {
        this.places = places;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocalImagePath() {
        return localImagePath == null ? "" : localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public Map<Integer, String> getLocalImagePathMap() {
        if (null == localImagePathMap) {
            localImagePathMap = new HashMap<>();
        }
        return localImagePathMap;
    }

    public void setLocalImagePathMap(Map<Integer, String> localImagePathMap) {
        this.localImagePathMap = localImagePathMap;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getMaterialID() {
        return materialID;
    }

    public void setMaterialID(int materialID) {
        this.materialID = materialID;
    }

    /**
     * Needs mMarketTag from a market check method; before one runs, getMarketTag returns "" and
     * this returns false.
     */
    public boolean isSupportSilentDownload() {

        if (TextUtils.isEmpty(getMarketTag()) || TextUtils.isEmpty(getMarketSilentData())) {
            return false;
        }
        // Only three hard-coded market packages can qualify, even if the silent data lists other
        // market codes.
        if (!"com.oppo.market".equals(getMarketTag())
                && !"com.huawei.appmarket".equals(getMarketTag())
                && !"com.lenovo.leos.appstore".equals(getMarketTag())) {
            return false;
        }
        List<RecommendsMarketSilentData> marketSilentDatas = WMRGsonUtil.getGson()
                .fromJson(getMarketSilentData(),
                        new TypeToken<List<RecommendsMarketSilentData>>() {
                        }.getType());
        if (WMRCollectionUtil.isEmpty(marketSilentDatas)) {
            return false;
        }

        // True as soon as one parsed silent-data entry carries the same market code as the chosen
        // tag.
        for (RecommendsMarketSilentData marketSilentData : marketSilentDatas) {
            if (marketSilentData.getMarketCode().equals(getMarketTag())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExecuteOpenMarket() {
        return executeOpenMarket;
    }

    public void setExecuteOpenMarket(boolean executeOpenMarket) {
        this.executeOpenMarket = executeOpenMarket;
    }

    public int getRecommendID() {
        return recommendID;
    }

    public void setRecommendID(int recommendID) {
        this.recommendID = recommendID;
    }

    public String getAudioResourcePath(String localPath, String resourceUrl) {
        // The result is the local folder, the identifier, a slash, and the file name that
        // WMRStringUtil takes from the given URL. localPath is concatenated as is, so it must
        // already end with a separator.
        return localPath + getIdentifier() + "/" + WMRStringUtil.getFileName(resourceUrl);
    }


    public String getDownloadResourceUrl() {
        return downloadResourceUrl == null ? "" : downloadResourceUrl;
    }

    public void setDownloadResourceUrl(String downloadResourceUrl) {
        this.downloadResourceUrl = downloadResourceUrl;
    }

    public Map<Integer, String> getDownloadResourceUrlMap() {
        if (null == downloadResourceUrlMap) {
            downloadResourceUrlMap = new HashMap<>();
        }
        return downloadResourceUrlMap;
    }

    public void setDownloadResourceUrlMap(Map<Integer, String> downloadResourceUrlMap) {
        this.downloadResourceUrlMap = downloadResourceUrlMap;
    }

    public String getResourcePath(String localPath) {
        // Same layout as the audio path, but built from the single download URL, which
        // getDownloadResourceUrl turns into "" when it is null.
        return localPath + getIdentifier() + "/" + WMRStringUtil.getFileName(getDownloadResourceUrl());
    }

    /**
     * Builds one local path per image type key in the download URL map and leaves the stored map
     * unchanged. The getter creates the map when it is missing, so a bean with no multi-type URLs
     * yields an empty map instead of failing.
     */
    public Map<Integer, String> getResourcePathForMultiImageType(String localPath) {
        Map<Integer, String> localMap = new HashMap<>();
        Set<Integer> imageTypeSet = getDownloadResourceUrlMap().keySet();
        for (int imageTypeKey : imageTypeSet) {
            localMap.put(imageTypeKey,
                    localPath + getIdentifier() + "/" + WMRStringUtil.getFileName(getDownloadResourceUrlMap().get(imageTypeKey)));
        }
        return localMap;
    }

    public String getLocalSoundPath() {
        return localSoundPath;
    }

    public void setLocalSoundPath(String localSound) {
        this.localSoundPath = localSound;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }

    public int getClickState() {
        return clickState;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    /**
     * Image types 1 to 4 pick the landscape, vertical, logo and small landscape picture. Any other
     * type returns "". The matching picture must be set, because its URL is read without a null
     * check.
     */
    public String getDefaultDataLocalImagePath(int imageType) {

        String localImagePath = "";
        switch (imageType) {
            case 1:
                localImagePath = getLandscapePic().getUrl();
                break;
            case 2:
                localImagePath = getVerticalPic().getUrl();
                break;
            case 3:
                localImagePath = getLogoUrl().getUrl();
                break;

            case 4:
                localImagePath = getLandscapeMinPic().getUrl();
                break;

        }
        return localImagePath;
    }

    public boolean isDefaultData() {
        // Default data is flagged by the sentinel material ID -1, unlike the field's starting
        // value of 0.
        return getMaterialID() == -1;
    }

    public boolean isPushApp() {
        // True only for tag value 3.
        return getTag() == 3;
    }

    public String getStatsKey() {
        // The key is the MD5 of six fields joined by underscores. For example, app 10, tag 1,
        // recommendation 5, algorithm 2, material 7 and area "1" hash the string "10_1_5_2_7_1".
        // Changing any of these fields changes the key.
        return WMRMD5Util.MD5Encode(getAppID() + "_" + getTag() + "_" + getRecommendID() + "_" + getAlgorithmID()
                + "_" + getMaterialID() + "_" + getAreaCode());
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Parses the package data only while no APK data is cached. It keeps the first entry whose OS
     * type is 2 and then clears the raw package data, so later calls return the cached object.
     */
    public RecommendsApkData getRecommendsApkData() {
        if (null == apkData) {
            if (!TextUtils.isEmpty(getPackageData())) {
                List<RecommendsApkData> packageDataList = WMRGsonUtil.getGson().fromJson(getPackageData(),
                        new TypeToken<List<RecommendsApkData>>() {
                        }.getType());
                // An empty or unparsable list returns null without caching. If no entry has OS
                // type 2, the raw data is kept and parsed again on the next call.
                if (WMRCollectionUtil.isEmpty(packageDataList)) {
                    return null;
                }
                for (RecommendsApkData apkData : packageDataList) {
                    if (apkData.getOSType() == 2) {
                        this.apkData = apkData;
                        setPackageData(null);
                        break;
                    }
                }
            }
        }
        return apkData;
    }

    public Map<String, String> getUTMDataFromRecommend() {

        // Turns an empty UTM map into null, so callers only get a map with entries in it.
        if (WMRCollectionUtil.isEmpty(getUtmData())) {
            return null;
        }
        return getUtmData();
    }

    public Map<String, String> getUtmData() {
        return utmData;
    }

    public void setUtmData(Map<String, String> utmData) {
        this.utmData = utmData;
    }

    public void checkIsJumpMarket() {
        // Channel type 1 skips the device scan and always uses the fixed store package
        // "com.android.vending".
        boolean isGoogleVersion = AppConfig2.getInstance().channelType == 1;
        if (isGoogleVersion) {
            handleGoogleMarketLogic();
            return;
        }
        //华为应用市场
        mMarketTag = "";
        // Markets are tried in a fixed priority order. The first one that is installed and that
        // BlackListConverter reports as available for this app's unpublished market list wins.
        if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.huawei.appmarket") &&
                BlackListConverter.isMarketAvailable("com.huawei.appmarket", getUnPublishedMarkets())) {
            mMarketTag = "com.huawei.appmarket";
        } else if (BlackListConverter.isOppoMarketAvailable(getUnPublishedMarkets())) {
            //oppo
            mMarketTag = "com.oppo.market";
            //vivo
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.bbk.appstore") &&
                BlackListConverter.isMarketAvailable("com.bbk.appstore", getUnPublishedMarkets())) {
            mMarketTag = "com.bbk.appstore";
            //小米应用市场
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.xiaomi.market") &&
                BlackListConverter.isMarketAvailable("com.xiaomi.market", getUnPublishedMarkets())) {
            mMarketTag = "com.xiaomi.market";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.eebbk.bbkmiddlemarket") &&
                BlackListConverter.isMarketAvailable("com.eebbk.bbkmiddlemarket", getUnPublishedMarkets())) {
            mMarketTag = "com.eebbk.bbkmiddlemarket";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "cn.dream.android.appstore") &&
                BlackListConverter.isMarketAvailable("cn.dream.android.appstore", getUnPublishedMarkets())) {
            mMarketTag = "cn.dream.android.appstore";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.lenovo.leos.appstore") &&
                BlackListConverter.isMarketAvailable("com.lenovo.leos.appstore", getUnPublishedMarkets())) {
            mMarketTag = "com.lenovo.leos.appstore";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.sec.android.app.samsungapps") &&
                BlackListConverter.isMarketAvailable("com.sec.android.app.samsungapps", getUnPublishedMarkets())) {
            mMarketTag = "com.sec.android.app.samsungapps";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.meizu.mstore") &&
                BlackListConverter.isMarketAvailable("com.meizu.mstore", getUnPublishedMarkets())) {
            mMarketTag = "com.meizu.mstore";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.noahedu.appdetail.curtainapp") &&
                BlackListConverter.isMarketAvailable("com.noahedu.appdetail.curtainapp", getUnPublishedMarkets())) {
            mMarketTag = "com.noahedu.appdetail.curtainapp";
        } else {
            // When no listed market qualifies, BlackListConverter picks a default, which may be
            // empty; an empty result leaves the tag empty and skips the package lookup.
            mMarketTag = BlackListConverter.getDefaultMarket(getUnPublishedMarkets());
        }
        // Resolves the market-specific package name only when a tag was chosen. The jump package
        // then comes from the market package JSON and otherwise falls back to the package name
        // key.
        if (!TextUtils.isEmpty(mMarketTag)) {
            handleJumpMarketPackageName(mMarketTag);
        }
    }

    private void handleGoogleMarketLogic() {
        //goole的主推直接跳appStore
        mMarketTag = "com.android.vending";
        handleJumpMarketPackageName(mMarketTag);
    }

    /**
     * Follows the same priority order as checkIsJumpMarket, but checks every named market against
     * an empty unpublished-market string. Only the final default choice still uses the bean's own
     * unpublished markets.
     */
    public void checkIsJumpMarketWithDefault() {
        boolean isGoogleVersion = AppConfig2.getInstance().channelType == 1;

        if (isGoogleVersion) {
            handleGoogleMarketLogic();
            return;
        }
        //华为应用市场
        String unPublishedMarkets = "";
        mMarketTag = "";
        if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.huawei.appmarket") &&
                BlackListConverter.isMarketAvailable("com.huawei.appmarket", unPublishedMarkets)) {
            mMarketTag = "com.huawei.appmarket";
        } else if (BlackListConverter.isOppoMarketAvailable(unPublishedMarkets)) {
            //oppo
            mMarketTag = "com.oppo.market";
            //vivo
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.bbk.appstore") &&
                BlackListConverter.isMarketAvailable("com.bbk.appstore", unPublishedMarkets)) {
            mMarketTag = "com.bbk.appstore";
            //小米应用市场
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.xiaomi.market") &&
                BlackListConverter.isMarketAvailable("com.xiaomi.market", unPublishedMarkets)) {
            mMarketTag = "com.xiaomi.market";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.eebbk.bbkmiddlemarket") &&
                BlackListConverter.isMarketAvailable("com.eebbk.bbkmiddlemarket", unPublishedMarkets)) {
            mMarketTag = "com.eebbk.bbkmiddlemarket";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "cn.dream.android.appstore") &&
                BlackListConverter.isMarketAvailable("cn.dream.android.appstore", unPublishedMarkets)) {
            mMarketTag = "cn.dream.android.appstore";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.lenovo.leos.appstore") &&
                BlackListConverter.isMarketAvailable("com.lenovo.leos.appstore", unPublishedMarkets)) {
            mMarketTag = "com.lenovo.leos.appstore";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.sec.android.app.samsungapps") &&
                BlackListConverter.isMarketAvailable("com.sec.android.app.samsungapps", unPublishedMarkets)) {
            mMarketTag = "com.sec.android.app.samsungapps";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.meizu.mstore") &&
                BlackListConverter.isMarketAvailable("com.meizu.mstore", unPublishedMarkets)) {
            mMarketTag = "com.meizu.mstore";
        } else if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), "com.noahedu.appdetail.curtainapp") &&
                BlackListConverter.isMarketAvailable("com.noahedu.appdetail.curtainapp", unPublishedMarkets)) {
            mMarketTag = "com.noahedu.appdetail.curtainapp";
        } else {
            mMarketTag = BlackListConverter.getDefaultMarket(getUnPublishedMarkets());
        }
        if (!TextUtils.isEmpty(mMarketTag)) {
            handleJumpMarketPackageName(mMarketTag);
        }

    }

    /**
     * 判断是否存在mark
     */
    public boolean isExistMarketTag() {
        // True once a market check method has stored a non-empty tag.
        return !TextUtils.isEmpty(mMarketTag);
    }

    public String getMarketTag() {
        return mMarketTag == null ? "" : mMarketTag;
    }

    /**
     * 检查是否为当前app
     */
    public boolean isCurApp() {
        // Compares with the app ID in the global AppConfig2 instance.
        return getAppID() == AppConfig2.getInstance().appID;
    }


    /**
     * true:是异常数据, false:是正常数据
     */
    public boolean isErrorData(boolean isCheckLocalImages, List<Integer> downloadTypeList) {
        // Checks run from cheapest to costliest: identifier, package name key, required picture
        // URLs, then the optional local image check.
        if (TextUtils.isEmpty(identifier)) {
            return true;
        }
        if (TextUtils.isEmpty(getPackageNameKey())) {
            return true;
        }
        if (isErrorResource(downloadTypeList)) {
            return true;
        }
        if (isCheckLocalImages) {
            // With the local check enabled, the result depends on whether BlackListConverter
            // accepts the stored local image path for this place.
            return !BlackListConverter.isLocalImageValid(places, localImagePath);
        }
        return false;
    }

    /**
     * Settles the sound fields for this place. Audio is cleared when the place's config turns it
     * off, an existing local sound is kept only while its file still checks out, and otherwise the
     * sound is taken from the place's extended data.
     */
    public void checkPlayAudio() {
        //音频是否关闭, 本地是否有音频
        PlaceConfigCache placeConfigCache = PlaceConfigCache.getInstance();
        boolean isCloseAudio = false;
        try {
            if (!WMRCollectionUtil.isEmpty(placeConfigCache.placeConfigMap)) {
                // An audio mode of 0 means audio is off for this place. When the place has no
                // config entry, reading its mode throws, and the catch below treats that as audio
                // on.
                isCloseAudio = placeConfigCache.placeConfigMap.get(places).getAudioMode() == 0;
            } else {
                isCloseAudio = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isCloseAudio = false;
        }

        if (isCloseAudio) {
            setLocalSoundPath("");
            setSoundDuration(0);
        } else {
            // A sound path that is already set is never replaced from the extended data; it is
            // kept or cleared, and the method returns either way.
            if (!TextUtils.isEmpty(getLocalSoundPath())) {
                if (!WMRFileUtil.checkFile(getLocalSoundPath())) {
                    setLocalSoundPath("");
                    setSoundDuration(0);
                }
                return;
            }
            RecommendsExtendedData extendedData = PlaceConfigCache.getInstance().getExtendedData(getPlaces()); // 寻找主推位关联的配置数据
            WMRLog.i("WMR_位置相关信息",
                    WMRGsonUtil.getGson().toJson(extendedData));
            // The extended audio is used only when the data exists, passes its own error check and
            // its file is present on disk; otherwise both sound fields are reset.
            if (extendedData != null && !extendedData.isErrorData() && WMRFileUtil.checkFile(extendedData.getLocalAudioPath())) {
                setLocalSoundPath(extendedData.getLocalAudioPath());
                setSoundDuration(extendedData.getAudioDuration());
            } else {
                setLocalSoundPath("");
                setSoundDuration(0);
            }

        }
    }

    public boolean isInstalled() {

        String packageKey = getPackageNameKey();
        if (TextUtils.isEmpty(packageKey)) {
            return false;
        }
        // Looks up the package name key in the installed-package cache, so the answer is only as
        // current as that cache.
        return InstalledPackageCache.getInstance().getInstalledPackages().contains(packageKey);
    }

    public boolean isJumpMarketAction() {
        // True when either the open-market flag is set or a market tag has been chosen.
        return isExecuteOpenMarket() || isExistMarketTag();
    }

    public String getCurJumpMarketPackageName() {
        if (TextUtils.isEmpty(curJumpMarketPackageName)) {
            return getPackageNameKey();
        }
        return curJumpMarketPackageName;
    }

    public String getBotID() {
        return botID == null ? "" : botID;
    }

    public void setBotID(String botID) {
        this.botID = botID;
    }

    /**
     * Fills this object in place and returns it, or returns null when the app map is empty.
     * Placement fields are copied first; app fields and pictures follow only when the map holds
     * this bean's app ID. placesInfo must not be null.
     */
    public RecommendsBean getFinalData(int place, PlacesInfoBean placesInfo, Map<Integer, AppInfoBean> listMap) {

        if (WMRCollectionUtil.isEmpty(listMap)) {
            return null;
        }

        setPlaces(place);
        setKey(placesInfo.getKey());
        setTrafficGroupID(placesInfo.getTrafficGroupID());
        setUi(placesInfo.getUi());
        // The algorithm ID comes from the placement only for recommendation type 2.
        if (recommentType == 2) {
            setAlgorithmID(placesInfo.getAlgorithmID());
        }

        setAbGroupNo(placesInfo.getAbGroupNo());
        setIsContrast(placesInfo.getIsContrast());
        // A positive show count already on the bean takes priority over the placement's count.
        if (getShowTimes() <= 0) {
            setShowTimes(placesInfo.getShowTimes());
        }

        if (listMap.containsKey(getAppID())) {
            setAppProductID(listMap.get(getAppID()).getAppProductID());
            setProductID(listMap.get(getAppID()).getProductID());
            // An app name already on the bean is kept; only an empty one is filled from the app
            // info.
            if (TextUtils.isEmpty(getAppName())) {
                setAppName(listMap.get(getAppID()).getAppName());
            }
            setPackageData(listMap.get(getAppID()).getPackageData());
            setMarketSilentData(listMap.get(getAppID()).getMarketSilentData());
            setMarketPackageNameData(listMap.get(getAppID()).getMarketPackageNameData());
            setUnPublishedMarkets(listMap.get(getAppID()).getUnPublishedMarkets());
            setPackageNameKey(listMap.get(getAppID()).getPackageNameKey());
            // Multi-type places collect a URL per configured type into the download URL map
            // without clearing any picture. Single-type places use only the first configured type,
            // write the single download URL, and clear the other pictures.
            if (PlaceConfigCache.getInstance().isMultiImageType(place)) {
                for (int imageType : PlaceConfigCache.getInstance().getPlaceConfig(place).getImageTypeList()) {
                    processDownloadUrlWithImageType(listMap, imageType, true, false);
                }
            } else {
                PlaceConfigCache configCache = PlaceConfigCache.getInstance();
                int imageType;
                if (WMRCollectionUtil.isEmpty(configCache.placeConfigMap)
                        || configCache.placeConfigMap.get(place) == null) {
                    // With no config for the place, -1 matches no case in the image type switch,
                    // so no picture URL is chosen.
                    imageType = -1;
                } else {
                    imageType = configCache.placeConfigMap.get(place).getImageTypeList().get(0);
                }
                processDownloadUrlWithImageType(listMap, imageType, false, true);
            }

        }
        return this;
    }

    /**
     * Types 1 to 4 go to the landscape, vertical, logo and small landscape handlers; any other
     * type does nothing. forMap decides between the URL map and the single URL field.
     * singleDownload makes the handler clear the other three pictures.
     */
    private void processDownloadUrlWithImageType(Map<Integer, AppInfoBean> listMap, int imageType, boolean forMap, boolean singleDownload) {
        switch (imageType) {
            case 1:
                processLandscapePic(listMap, forMap, singleDownload);
                break;
            case 2:
                processVerticalPic(listMap, forMap, singleDownload);
                break;
            case 3:
                processLogo(listMap, forMap, singleDownload);
                break;
            case 4:
                processLandscapeMinPic(listMap, forMap, singleDownload);
                break;
        }
    }

    /**
     * 是否为错误资源
     */
    private boolean isErrorResource(List<Integer> downloadTypeList) {
        // Every listed type must have a picture with a non-empty URL, and the first missing one
        // marks the resource as bad. Unknown types are ignored, and the list itself must not be
        // null.
        for (int type : downloadTypeList) {
            switch (type) {
                case 1:
                    if (checkLandscapePic()) {
                        return true;
                    }
                    break;

                case 2:
                    if (checkVerticalPic()) {
                        return true;
                    }
                    break;
                case 3:
                    if (checkLogo()) {
                        return true;
                    }
                    break;
                case 4:
                    if (checkLandscapeMinPic()) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    private boolean checkLandscapePic() {
        if (null == getLandscapePic()) {
            return true;
        }
        return TextUtils.isEmpty(getLandscapePic().getUrl());
    }


    private boolean checkVerticalPic() {
        if (null == getVerticalPic()) {
            return true;
        }
        return TextUtils.isEmpty(getVerticalPic().getUrl());
    }

    private boolean checkLandscapeMinPic() {
        if (null == getLandscapeMinPic()) {
            return true;
        }
        return TextUtils.isEmpty(getLandscapeMinPic().getUrl());
    }


    private boolean checkLogo() {
        if (null == getLogoUrl()) {
            return true;
        }
        return TextUtils.isEmpty(getLogoUrl().getUrl());
    }

    /**
     * Uses the bean's own landscape picture when one is set, and otherwise takes it from the app
     * info. The map must hold this app ID, which getFinalData checks first.
     */
    private void processLandscapePic(Map<Integer, AppInfoBean> listMap, boolean forMap, boolean singleDownload) {
        if (null == getLandscapePic()) {
            setLandscapePic(listMap.get(getAppID()).getLandscapePic());
        }
        if (getLandscapePic() != null) {
            if (forMap) {
                getDownloadResourceUrlMap().put(1, getLandscapePic().getUrl());
            } else {
                setDownloadResourceUrl(getLandscapePic().getUrl());
            }
            // The material ID follows the picture that was last processed, so with several types
            // the last type in the config list sets it.
            setMaterialID(getLandscapePic().getMaterialID());
        }
        // For example, a single-type place configured as [1] ends up with only the landscape
        // picture and its URL in downloadResourceUrl, so later checks and paths see only that
        // image.
        if (singleDownload) {
            setVerticalPic(null);
            setLandscapeMinPic(null);
            setLogoUrl(null);
        }
    }

    /**
     * Same flow as the landscape handler, with the vertical picture stored under map key 2.
     */
    private void processVerticalPic(Map<Integer, AppInfoBean> listMap, boolean forMap, boolean singleDownload) {
        if (null == getVerticalPic()) {
            setVerticalPic(listMap.get(getAppID()).getVerticalPic());
        }
        if (getVerticalPic() != null) {
            if (forMap) {
                getDownloadResourceUrlMap().put(2, getVerticalPic().getUrl());
            } else {
                setDownloadResourceUrl(getVerticalPic().getUrl());
            }
            setMaterialID(getVerticalPic().getMaterialID());
        }

        if (singleDownload) {
            setLandscapePic(null);
            setLandscapeMinPic(null);
            setLogoUrl(null);
        }
    }

    /**
     * Same flow for the logo under map key 3, except that the material ID is copied only when the
     * single URL field is written.
     */
    private void processLogo(Map<Integer, AppInfoBean> listMap, boolean forMap, boolean singleDownload) {
        if (null == getLogoUrl()) {
            setLogoUrl(listMap.get(getAppID()).getLogoUrl());
        }

        if (getLogoUrl() != null) {
            if (forMap) {
                getDownloadResourceUrlMap().put(3, getLogoUrl().getUrl());
            } else {
                setDownloadResourceUrl(getLogoUrl().getUrl());
                setMaterialID(getLogoUrl().getMaterialID());
            }
        }

        if (singleDownload) {
            setVerticalPic(null);
            setLandscapeMinPic(null);
            setLandscapePic(null);
        }

    }


    /**
     * Same flow for the small landscape picture, stored under map key 4; in single mode it clears
     * the other three pictures.
     */
    private void processLandscapeMinPic(Map<Integer, AppInfoBean> listMap, boolean forMap, boolean singleDownload) {
        if (null == getLandscapeMinPic()) {
            setLandscapeMinPic(listMap.get(getAppID()).getLandscapeMinPic());
        }
        if (getLandscapeMinPic() != null) {
            if (forMap) {
                getDownloadResourceUrlMap().put(4, getLandscapeMinPic().getUrl());
            } else {
                setDownloadResourceUrl(getLandscapeMinPic().getUrl());
            }
            setMaterialID(getLandscapeMinPic().getMaterialID());
        }
        if (singleDownload) {
            setVerticalPic(null);
            setLandscapePic(null);
            setLogoUrl(null);
        }
    }
}
