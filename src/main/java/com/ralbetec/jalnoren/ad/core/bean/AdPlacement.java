/*
 * Holds one ad placement's configuration, read from JSON through Gson field names, together with
 * its list of ad sources (AdUnit) and, for each source, a list of self-served ad records
 * (AdOwnData). Durations are stored as float seconds or minutes and turned into millisecond ints
 * on demand by the *Ms getters, while some setters reject or clamp invalid values before storing
 * them. AdUnit adds price-based behaviour: it sorts from highest to lowest price and picks a
 * refresh interval from price tiers. Its identity is defined by provider, hybrid type, app id, app
 * key, unit id and placement. AdPlacement and AdUnit each build a JSONObject summary through
 * toJson, and the placement's summary nests each unit's summary.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.AdIdManager;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位
 */
public class AdPlacement {

    /**
     * 按条数请求
     */
    public static final int REQUEST_MODE_NUMBER = 1;
    /**
     * 按价格请求
     */
    public static final int REQUEST_MODE_PRICE = 2;

    /**
     * Stored as a string and defaulted to empty rather than null; setPlacementId(int) stores the
     * decimal text of a numeric id.
     */
    @SerializedName("placeID")
    private String placementId = "";

    //流量分组id
    @SerializedName("trafficGroupID")
    private int trafficGroupID;

    //流量平台id
    @SerializedName("trafficPlatFormID")
    private int trafficPlatFormID;

    //广告源列表
    @SerializedName("adSources")
    private CopyOnWriteArrayList<AdUnit> adUnitList = new CopyOnWriteArrayList<>();

    public int getTemplateID() {
        return templateID;
    }

    //自渲染广告模版id
    @SerializedName("templateID")
    private int templateID;

    //分层级请求层数
    @SerializedName("requestNum")
    private int hierarchyLimit = 1;

    //分层级请求层间间隔
    @SerializedName("hierarchyInterval")
    private float hierarchyInterval = 2;

    //超时时间
    @SerializedName("totalTimeout")
    private float totalOverLoadTime = 30;

    //竞价超时时间
    @SerializedName("biddingTotalTimeout")
    private float biddingTotalTimeout = 3;

    //广告类型
    @SerializedName("adFormat")
    private int format;

    //按天展示次数限制
    @SerializedName("showLimitDay")
    private int capsByDay;

    //按小时展示次数限制
    @SerializedName("showLimitHour")
    private int capsByHour;

    //单个广告展示时间间隔限制
    @SerializedName("showInterval")
    private float showIntervalLimit;

    /**
     * Hourly request-failure limit for the whole placement; AdUnit has its own field under the
     * same JSON key, and neither value is range-checked.
     */
    @SerializedName("requestFailureLimitHour")
    private int requestFailureLimitHour;

    //自动刷新的间隔(秒)
    @SerializedName("autoRefresh")
    private float autoRefreshInterval = 30;


    //是否自动请求广告
    @SerializedName("isAutoRequest")
    private int preLoad;

    //广告位配置
    @SerializedName("configValue")
    private String configValue;

    //广告标签
    @SerializedName("isShowLogo")
    private int showLogo;

    //实验标签
    @SerializedName("abGroupNo")
    private String abGroupNo;

    //开始展示的时间间隔
    @SerializedName("useDuration")
    private float showAdAfteractivatedMinite = 0;

    /**
     * Stored as given with no range check; toJson writes it as text, so 1.5 appears as "1.5".
     */
    @SerializedName("biddingFloorPrice")
    private float biddingFloorPrice;

    /**
     * Defaults to empty, so it is null only if setRequestId passes null or the JSON holds an
     * explicit null.
     */
    @SerializedName("requestId")
    private String requestId = "";

    //请求方式
    @SerializedName("requestMode")
    private int requestMode = REQUEST_MODE_NUMBER;

    /**
     * 是否启用缓存
     */
    @SerializedName("enableCache")
    private boolean enableCache = true;

    /**
     * 设置后有缓存时，同placement的其他广告都不能再使用缓存
     */
    @SerializedName("disableCacheInOtherPlacement")
    private boolean disableCacheInOtherPlacement = true;

    /**
     * 有缓存的情况下，不再执行该广告位请求，直接使用
     */
    @SerializedName("disableRequestWhenHasCache")
    private boolean disableRequestWhenHasCache = true;

    /**
     * Any non-zero stored value counts as true, so a configured 2 also enables preloading;
     * getPreLoad returns the raw number.
     */
    public boolean isPreLoad() {
        return preLoad != 0;
    }

    public int getPreLoad() {
        return preLoad;
    }

    /**
     * Stores any int unchanged; only isPreLoad interprets it.
     */
    public void setPreLoad(int preLoad) {
        this.preLoad = preLoad;
    }

    /**
     * Maps the flag onto the same int field the JSON fills: true stores 1, false stores 0.
     */
    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad ? 1 : 0;
    }

    /**
     * Same non-zero rule as isPreLoad; toJson reports this boolean rather than the stored int.
     */
    public boolean isShowLogo() {
        return showLogo != 0;
    }

    public void setShowLogo(int showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo ? 1 : 0;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    /**
     * Unlike the other range setters, a value below 1 is clamped instead of ignored: 0 or -3 both
     * store 1, while 4 stores 4. Gson writes the field directly, so a JSON value of 0 bypasses
     * this clamp.
     */
    public void setHierarchyLimit(int hierarchyLimit) {
        if (hierarchyLimit >= 1) {
            this.hierarchyLimit = hierarchyLimit;
        } else {
            this.hierarchyLimit = 1;
        }
    }

    /**
     * Zero, negative and NaN values are ignored and the previous interval stays, because NaN > 0
     * is false. For example, after setHierarchyInterval(-1) with the default,
     * getHierarchyIntervalMs still returns 2000.
     */
    public void setHierarchyInterval(float hierarchyInterval) {
        if (hierarchyInterval > 0) {
            this.hierarchyInterval = hierarchyInterval;
        }
    }

    /**
     * Same keep-previous rule as setHierarchyInterval: only a positive timeout replaces the
     * current one, which defaults to 30 seconds.
     */
    public void setTotalOverLoadTime(float totalOverLoadTime) {
        if (totalOverLoadTime > 0) {
            this.totalOverLoadTime = totalOverLoadTime;
        }
    }

    /**
     * 自动刷新的间隔(秒)
     */
    @Deprecated
    public float getAutoRefreshInterval() {
        // Value is in seconds as configured; getAutoRefreshIntervalMs gives the same value in
        // milliseconds.
        return autoRefreshInterval;
    }

    /**
     * 设置自动刷新的间隔(秒)，大于0才有效
     */
    public void setAutoRefreshInterval(float autoRefreshInterval) {
        // Non-positive and NaN values leave the previous interval in place, so this setter can
        // never store 0 or less.
        if (autoRefreshInterval > 0) {
            this.autoRefreshInterval = autoRefreshInterval;
        }
    }

    public int getHierarchyIntervalMs() {
        // Converts seconds to milliseconds. The cast truncates the fraction, so 2.0005 seconds
        // gives 2000 and 0.0004 gives 0, and very large values saturate at Integer.MAX_VALUE.
        return (int) (hierarchyInterval * 1000);
    }

    public int getTotalOverLoadTimeMs() {
        // Same conversion as getHierarchyIntervalMs; the default of 30 seconds yields 30000.
        return (int) (totalOverLoadTime * 1000);
    }

    public float getBiddingFloorPrice() {
        return biddingFloorPrice;
    }

    /**
     * No range check: zero or negative floors are stored as given.
     */
    public void setBiddingFloorPrice(float biddingFloorPrice) {
        this.biddingFloorPrice = biddingFloorPrice;
    }

    /**
     * The declared constants are REQUEST_MODE_NUMBER and REQUEST_MODE_PRICE, but setRequestMode
     * accepts any int. toJson labels every value other than REQUEST_MODE_NUMBER as the fixed-price
     * mode.
     */
    public int getRequestMode() {
        return requestMode;
    }

    public void setRequestFailureLimitHour(int requestFailureLimitHour) {
        this.requestFailureLimitHour = requestFailureLimitHour;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public int getHierarchyLimit() {
        return hierarchyLimit;
    }

    public float getHierarchyInterval() {
        return hierarchyInterval;
    }

    public float getTotalOverLoadTime() {
        return totalOverLoadTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementId(int placementId) {
        // Stores the decimal string form, so 1024 becomes "1024".
        setPlacementId(String.valueOf(placementId));
    }

    public CopyOnWriteArrayList<AdUnit> getAdUnitList() {
        // Returns the live list, not a copy. CopyOnWriteArrayList lets callers iterate while
        // another thread adds or removes units, with each iterator seeing a snapshot.
        return adUnitList;
    }

    public void setAdUnitList(CopyOnWriteArrayList<AdUnit> adUnitList) {
        // Replaces the list wholesale. A null list makes the loop in toJson throw; its catch
        // absorbs that, so the summary then lacks adUnitList.
        this.adUnitList = adUnitList;
    }

    public void setTemplateID(int templateID) {
        this.templateID = templateID;
    }

    public int getShowLogo() {
        return showLogo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public float getBiddingTotalTimeout() {
        return biddingTotalTimeout;
    }

    /**
     * Unlike setTotalOverLoadTime, this stores any value, including zero or negatives.
     */
    public void setBiddingTotalTimeout(float biddingTotalTimeout) {
        this.biddingTotalTimeout = biddingTotalTimeout;
    }

    public int getBiddingTotalTimeoutMs() {
        // The default of 3 seconds gives 3000; any fraction of a millisecond is truncated by the
        // cast.
        return (int) (biddingTotalTimeout * 1000);
    }

    /**
     * 单个广告展示时间间隔限制
     */
    public float getShowIntervalLimit() {
        return showIntervalLimit;
    }

    public void setShowIntervalLimit(float showIntervalLimit) {
        // No range check; getShowIntervalLimitMs converts whatever is stored.
        this.showIntervalLimit = showIntervalLimit;
    }

    public float getShowAdAfteractivatedMinite() {
        return showAdAfteractivatedMinite;
    }

    /**
     * 开始展示广告的时间间隔（分钟）
     */
    public void setShowAdAfteractivatedMinite(float showAdAfteractivatedMinite) {
        this.showAdAfteractivatedMinite = showAdAfteractivatedMinite;
    }

    /**
     * 每条广告的展示的间隔（毫秒）
     */
    public int getShowIntervalLimitMs() {
        // showIntervalLimit is in seconds, e.g. 1.5 gives 1500. showAdAfteractivatedMinite is kept
        // in minutes and has no millisecond getter.
        return (int) (showIntervalLimit * 1000);
    }

    /**
     * 按天展示次数限制
     */
    public int getCapsByDay() {
        return capsByDay;
    }

    /**
     * 按天展示次数限制
     */
    public void setCapsByDay(int capsByDay) {
        // Stored as given; nothing in this class enforces the cap.
        this.capsByDay = capsByDay;
    }

    /**
     * 按小时展示次数限制
     */
    public int getCapsByHour() {
        return capsByHour;
    }

    /**
     * 按小时展示次数限制
     */
    public void setCapsByHour(int capsByHour) {
        this.capsByHour = capsByHour;
    }

    /**
     * 数据请求失败限制（小时）
     */
    public int getRequestFailureLimitHour() {
        return requestFailureLimitHour;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getAbGroupNo() {
        return abGroupNo;
    }

    public void setAbGroupNo(String abGroupNo) {
        this.abGroupNo = abGroupNo;
    }

    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setTrafficPlatFormID(int trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    public int getTrafficGroupID() {
        return trafficGroupID;
    }

    public void setTrafficGroupID(int trafficGroupID) {
        this.trafficGroupID = trafficGroupID;
    }

    /**
     * 获取广告请求的刷新时间(毫秒)
     */
    public int getAutoRefreshIntervalMs() {
        // The default of 30 seconds yields 30000. Because the setter ignores non-positive input,
        // this stays positive unless Gson loaded a zero or negative value.
        return (int) (autoRefreshInterval * 1000);
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    /**
     * 启用广告缓存
     */
    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    /**
     * 设置后有缓存时，同placement的其他广告都不能再使用缓存
     */
    public boolean isDisableCacheInOtherPlacement() {
        return disableCacheInOtherPlacement;
    }

    /**
     * 设置后有缓存时，同placement的其他广告都不能再使用缓存
     */
    public void setDisableCacheInOtherPlacement(boolean disableCacheInOtherPlacement) {
        this.disableCacheInOtherPlacement = disableCacheInOtherPlacement;
    }

    /**
     * 有缓存的情况下，不再执行该广告位请求，直接使用
     */
    public boolean isDisableRequestWhenHasCache() {
        return disableRequestWhenHasCache;
    }

    /**
     * 有缓存的情况下，不再执行该广告位请求，直接使用
     */
    public void setDisableRequestWhenHasCache(boolean disableRequestWhenHasCache) {
        this.disableRequestWhenHasCache = disableRequestWhenHasCache;
    }

    public JSONObject toJson() {
        // Builds a summary whose keys mostly follow the Java field names rather than the Gson
        // keys, e.g. hierarchyLimit instead of requestNum.
        JSONObject json = new JSONObject();
        try {
            // Always the string form, even when the id was set through the int overload.
            json.put("placementId", placementId);
            json.put("templateID", templateID);
            json.put("trafficGroupID", trafficGroupID);
            json.put("trafficPlatFormID", trafficPlatFormID);
            json.put("hierarchyLimit", hierarchyLimit);
            json.put("hierarchyInterval", hierarchyInterval);
            json.put("totalOverLoadTime", Float.valueOf(totalOverLoadTime));
            // Writes the name returned by AdFormat.getFormatName instead of the stored int.
            json.put("format", AdFormat.getFormatName(format));
            json.put("showLimitDay", capsByDay);
            json.put("showLimitHour", capsByHour);
            json.put("showIntervalLimit", showIntervalLimit);
            json.put("autoRefreshInterval", autoRefreshInterval);
            json.put("useDuration", showAdAfteractivatedMinite);
            json.put("configValue", getConfigValue());
            json.put("autoRefreshInterval", autoRefreshInterval);
            json.put("preLoad", preLoad);
            json.put("configValue", getConfigValue());
            json.put("isShowLogo", isShowLogo());
            // The price goes in as text through String.valueOf, so 0.5 is written as "0.5".
            json.put("biddingFloorPrice", String.valueOf(biddingFloorPrice));
            // Writes a Chinese label instead of the number, so the raw mode value can't be read
            // back from this JSON.
            json.put("reqeustMode", requestMode == REQUEST_MODE_NUMBER ? "固定条数" : "固定价格");
            JSONArray array = new JSONArray();
            // Each unit contributes its own toJson object, in list order, read by index from the
            // live list.
            for (int i = 0; i < adUnitList.size(); i++) {
                array.put(adUnitList.get(i).toJson());
            }
            json.put("adUnitList", array);
        } catch (Throwable e) {
            // Any failure, from JSONObject.put or a unit's toJson, is printed, and the partly
            // filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Lists only the id, units, request layering, timeout and format; caps, cache flags and
        // prices are left out.
        return "AdPlacement{" +
                "placementId='" + placementId + '\'' +
                ", adUnitList=" + adUnitList +
                ", hierarchyLimit=" + hierarchyLimit +
                ", hierarchyInterval=" + hierarchyInterval +
                ", totalOverLoadTime=" + totalOverLoadTime +
                ", format=" + format +
                '}';
    }

    /**
     * One ad source of a placement: provider, app and unit ids, bidding type, price and limits.
     * Sorting uses compareTo by price, and WeightHelper reads getWeight. equals and hashCode
     * identify a source by provider, hybrid type, app id, app key, unit id and placement id, so
     * changing any of these after storing the unit in a hash-based collection makes it unfindable
     * there.
     */
    public static class AdUnit implements WeightHelper.IWeight, Comparable<AdUnit> {
        /**
         * Codes for biddingType. The field defaults to WALLTERFALL, and a JSON value of 0 stores
         * UNSET as it is.
         */
        public static final int BIDDING_TYPE_UNSET = 0;
        public static final int BIDDING_TYPE_WALLTERFALL = 1;
        public static final int BIDDING_TYPE_BIDDING = 2;
        /**
         * Values for priority; the unit defaults to PRIORITY_DEFAULT, and this class reads
         * priority only through its getter.
         */
        public static final int PRIORITY_DEFAULT = 0;
        public static final int PRIORITY_MANGUO = 10;
        /**
         * Defaults to BAIDU when the JSON omits the key, because Gson keeps the field values set
         * by the no-arg constructor. An unrecognised enum name can leave it null, which
         * getKeyForLoad, toJson and toString all check.
         */
        @SerializedName("adProviderType")
        private AdProviderType adProviderType = AdProviderType.BAIDU;
        /**
         * Part of the unit's identity and load key; toJson writes its name from
         * ConvertUtil.getHybridTypeName.
         */
        @SerializedName("hybridType")
        private int hybridType = 0;
        /**
         * appId and unitId are public and may be replaced in place by enableUseDemoId.
         */
        @SerializedName("adAppID")
        public String appId;
        @SerializedName("adPlaceID")
        public String unitId;

        @SerializedName("adAppKey")
        public String appKey;

        /**
         * 按天展示次数限制
         */
        @SerializedName("showLimitDay")
        public int capsByDay;

        /**
         * 按小时展示次数限制
         */
        @SerializedName("showLimitHour")
        public int capsByHour;

        /**
         * 数据请求失败的限制（小时）
         */
        @SerializedName("requestFailureLimitHour")
        public int requestFailureLimitHour;

        /**
         * 展示失败的限制（小时）
         */
        @SerializedName("showFailureLimitHour")
        public int showFailureLimitHour;

        /**
         * 请求超时时间
         */
        @SerializedName("timeout")
        private float unitOverLoadTime = 10;


        /**
         * Self-served ad records for this source; this is null when the JSON has no adInfos key,
         * as there is no initializer.
         */
        @SerializedName("adInfos")
        private List<AdOwnData> adOwnDatatList;

        /**
         * Separate list with its own getter and setter and no JSON key annotation; neither getter
         * falls back to the other list.
         */
        private List<AdOwnData> filterAdOwnDatatList;

        /**
         * Returned by getWeight for WeightHelper; there is no range check.
         */
        @SerializedName("weight")
        private int weight;

        /**
         * Value is in seconds; getShowIntervalMs converts it to milliseconds.
         */
        @SerializedName("showInterval")
        private float showInterval;


        /**
         * Drives both the descending sort in compareTo and the tier choice in getRefreshInterval.
         */
        @SerializedName("price")
        private float price;

        /**
         * 竞价类型：【0未设置(按过载)， 1过载，2竞价】默认为1
         */
        @SerializedName("biddingType")
        private int biddingType = BIDDING_TYPE_WALLTERFALL;

        @SerializedName("biddingErrorMsg")
        public String biddingErrorMsg;

        @SerializedName("adVertiserID")
        private int adVertiserID;

        /**
         * 优先级，默认为0
         */
        @SerializedName("priority")
        private int priority = PRIORITY_DEFAULT;

        /**
         * 展示收益
         */
        @SerializedName("showRevenue")
        private float showRevenue = 0;

        /**
         * 刷新间隔
         */
        private long refreshInterval = 0;

        //价格达到高价位时的自动刷新时间
        private int highPriceAutoRefresh;

        //价格达到中价位时的自动刷新时间
        private int midPriceAutoRefresh;

        /**
         * Price threshold for the high tier in getRefreshInterval; a value of 0 disables that tier
         * whatever highPriceAutoRefresh holds.
         */
        private float highPrice;

        /**
         * The mid tier is tested only after the high tier fails. So if midPrice is at least
         * highPrice and the high tier is enabled, any price reaching midPrice also reaches
         * highPrice, and the mid tier is never chosen.
         */
        private float midPrice;

        @SerializedName("adTemplateIDs")
        public String adTemplateIDs;


        /**
         * Part of equals and hashCode, so the same unit id under two placements counts as two
         * sources.
         */
        @SerializedName("placementId")
        private String placementId;

        /**
         * Defaults to empty and is stored separately from AdPlacement.requestId.
         */
        @SerializedName("requestId")
        private String requestId = "";

        @SerializedName("primeRit")
        private String primeRit;

        /**
         * 数据缓存时间（分钟）
         */
        @SerializedName("cacheTime")
        private float cacheTime = 30;

        @SerializedName("AdID")
        public int adID;

        /**
         * 骨骼id
         */
        @SerializedName("sourceID")
        private int sourceID;

        //骨骼id所映射的广告样式id
        @SerializedName("styleID")
        private int styleID;

        /**
         * 请求此广告源是否有频率限制
         */
        @Deprecated
        @SerializedName("requestIntervalLimitEnable")
        private boolean requestIntervalLimitEnable = false;
        /**
         * 是否使用请求成功回调代替曝光
         */
        @Deprecated
        @SerializedName("successForResult")
        private boolean successForResult = true;
        /**
         * 请求广告耗时，单位秒，默认2秒
         */
        @Deprecated
        @SerializedName("requestCostTime")
        private float requestCostTime = 2;
        /**
         * 是否已发送竞价结果
         */
        private boolean hasSendBiddingResult = false;
        /**
         * 此广告数据是否为竞价胜出数据
         */
        private boolean biddingWin = false;

        /**
         * Gives Gson a no-arg constructor, so field initializers apply to parsed units: the BAIDU
         * provider, 10-second timeout, 30-minute cache time and waterfall bidding type.
         */
        public AdUnit() {
        }

        /**
         * Sets only the identity fields; price, weight, bidding type and limits keep their
         * declared defaults.
         */
        public AdUnit(AdProviderType adProviderType, String appId, String appKey, String unitId, int hybridType,
                      String placementId) {
            this.adProviderType = adProviderType;
            this.appId = appId;
            this.appKey = appKey;
            this.unitId = unitId;
            this.hybridType = hybridType;
            this.placementId = placementId;
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        public float getUnitOverLoadTime() {
            return unitOverLoadTime;
        }

        public void setUnitOverLoadTime(float unitOverLoadTime) {
            // Non-positive or NaN timeouts are ignored, keeping the 10-second default or the last
            // valid value.
            if (unitOverLoadTime > 0) {
                this.unitOverLoadTime = unitOverLoadTime;
            }
        }

        public boolean isRequestIntervalLimitEnable() {
            return requestIntervalLimitEnable;
        }

        public void setRequestIntervalLimitEnable(boolean requestIntervalLimitEnable) {
            this.requestIntervalLimitEnable = requestIntervalLimitEnable;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public float getShowInterval() {
            return showInterval;
        }

        public void setShowInterval(float showInterval) {
            this.showInterval = showInterval;
        }

        public float getRequestFailInterval() {
            // Backed by the deprecated requestFailInterval field declared further down, which is
            // in seconds.
            return requestFailInterval;
        }

        public void setRequestFailInterval(float requestFailInterval) {
            this.requestFailInterval = requestFailInterval;
        }

        public long getRefreshInterval() {
            // Checks the high tier first, then the mid tier, then falls back to refreshInterval.
            // For example, price 5 with highPrice 8, midPrice 3 and midPriceAutoRefresh 20 fails
            // the first test because 5 < 8, passes the second, and returns 20. With midPrice 0 it
            // returns refreshInterval instead.
            if (price >= this.highPrice && this.highPrice != 0 && this.highPriceAutoRefresh > 0) {
                //满足开关
                return this.highPriceAutoRefresh;
            }
            if (price >= this.midPrice && this.midPrice != 0 && this.midPriceAutoRefresh > 0) {
                //满足开关
                return this.midPriceAutoRefresh;
            }
            // Reached when no tier is enabled or the price is below every enabled threshold; the
            // field defaults to 0.
            return refreshInterval;
        }

        public void setRefreshInterval(long refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public boolean isSuccessForResult() {
            return successForResult;
        }

        public void setSuccessForResult(boolean successForResult) {
            this.successForResult = successForResult;
        }

        public float getRequestCostTime() {
            return requestCostTime;
        }

        public void setRequestCostTime(float requestCostTime) {
            this.requestCostTime = requestCostTime;
        }

        public int getShowIntervalMs() {
            // Converts seconds to milliseconds with truncation, e.g. 0.25 gives 250.
            return (int) (showInterval * 1000);
        }

        public int getUnitOverLoadTimeMs() {
            // The 10-second default gives 10000.
            return (int) (unitOverLoadTime * 1000);
        }

        public int getRequestFailIntervalMs() {
            return (int) (requestFailInterval * 1000);
        }

        public int getRequestCostTimeMs() {
            // The 2-second default gives 2000.
            return (int) (requestCostTime * 1000);
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getBiddingType() {
            return biddingType;
        }

        public boolean isBidding() {
            // Only BIDDING_TYPE_BIDDING returns true; the default WALLTERFALL and UNSET both
            // return false.
            return getBiddingType() == BIDDING_TYPE_BIDDING;
        }

        public void setBiddingType(int biddingType) {
            this.biddingType = biddingType;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public float getShowRevenue() {
            return showRevenue;
        }

        public void setShowRevenue(float showRevenue) {
            this.showRevenue = showRevenue;
        }

        public List<AdOwnData> getAdOwnDatatList() {
            return adOwnDatatList;
        }

        public void setAdOwnDatatList(List<AdOwnData> adOwnDatatList) {
            this.adOwnDatatList = adOwnDatatList;
        }

        public String getBiddingErrorMsg() {
            return biddingErrorMsg;
        }

        public void setBiddingErrorMsg(String biddingErrorMsg) {
            this.biddingErrorMsg = biddingErrorMsg;
        }

        public int getAdVertiserID() {
            return adVertiserID;
        }

        public void setAdVertiserID(int adVertiserID) {
            this.adVertiserID = adVertiserID;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * 数据请求失败的间隔（秒）
         */
        @Deprecated
        @SerializedName("requestFailInterval")
        public float requestFailInterval;

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public String getPrimeRit() {
            return primeRit;
        }

        public void setPrimeRit(String primeRit) {
            this.primeRit = primeRit;
        }

        public List<AdOwnData> getFilterAdOwnDatatList() {
            return filterAdOwnDatatList;
        }

        public void setFilterAdOwnDatatList(List<AdOwnData> filterAdOwnDatatList) {
            this.filterAdOwnDatatList = filterAdOwnDatatList;
        }

        /**
         * 获取此广告模型加载器key
         */
        public String getKeyForLoad() {
            // Joins the provider's enum name, hybrid type and unit id with underscores. Provider
            // BAIDU, hybrid type 2 and unit id "u1" give "BAIDU_2_u1"; a null provider gives
            // "_2_u1", and a null unit id is appended as "null". The key uses name(), not the
            // getName() that toJson writes, and it leaves out appId and placementId, so units
            // differing only in those share a key.
            return (getAdProviderType() != null ? getAdProviderType().name() : "")
                    + "_" + getHybridType()
                    + "_" + getUnitId();
        }

        public int getRequestFailureLimitHour() {
            return requestFailureLimitHour;
        }

        public void setRequestFailureLimitHour(int requestFailureLimitHour) {
            this.requestFailureLimitHour = requestFailureLimitHour;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public float getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(float cacheTime) {
            this.cacheTime = cacheTime;
        }

        /**
         * 缓存时间毫秒
         */
        public int getCacheTimeMs() {
            // Converts minutes to milliseconds: the default 30 gives 30 × 1000 × 60 = 1,800,000.
            // Values above about 35,791 minutes saturate at Integer.MAX_VALUE in the cast.
            return (int) (cacheTime * 1000 * 60);
        }

        public int getSourceID() {
            return sourceID;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public boolean isHasSendBiddingResult() {
            return hasSendBiddingResult;
        }

        public void setHasSendBiddingResult(boolean hasSendBiddingResult) {
            this.hasSendBiddingResult = hasSendBiddingResult;
        }

        public int getStyleID() {
            return styleID;
        }

        public void setStyleID(int styleID) {
            this.styleID = styleID;
        }

        public boolean isBiddingWin() {
            return biddingWin;
        }

        public void setBiddingWin(boolean biddingWin) {
            this.biddingWin = biddingWin;
        }

        public int getCapsByDay() {
            return capsByDay;
        }

        public void setCapsByDay(int capsByDay) {
            this.capsByDay = capsByDay;
        }

        public int getCapsByHour() {
            return capsByHour;
        }

        public void setCapsByHour(int capsByHour) {
            this.capsByHour = capsByHour;
        }

        public int getHighPriceAutoRefresh() {
            return highPriceAutoRefresh;
        }

        public void setHighPriceAutoRefresh(int highPriceAutoRefresh) {
            this.highPriceAutoRefresh = highPriceAutoRefresh;
        }

        public int getMidPriceAutoRefresh() {
            return midPriceAutoRefresh;
        }

        public void setMidPriceAutoRefresh(int midPriceAutoRefresh) {
            this.midPriceAutoRefresh = midPriceAutoRefresh;
        }

        public float getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(float highPrice) {
            this.highPrice = highPrice;
        }

        public float getMidPrice() {
            return midPrice;
        }

        public void setMidPrice(float midPrice) {
            this.midPrice = midPrice;
        }

        /**
         * Orders units by price, highest first. Units with equal price compare as 0.
         */
        @Override
        public int compareTo(AdUnit another) {
            // another is the first argument, so the order is reversed: prices 3 and 5 sort as 5,
            // 3. Float.compare places NaN prices before all others and 0.0 before -0.0. Ordering
            // looks only at price, while equals looks at identity fields.
            return Float.compare(another.price, this.price);
        }

        public JSONObject toJson() {
            // As in the placement summary, keys are mostly Java names, and a failure is printed
            // while the partial object is returned.
            JSONObject json = new JSONObject();
            try {
                // Uses the provider's getName(), unlike getKeyForLoad, which uses the enum name; a
                // null provider is written as an empty string.
                json.put("adProviderType", adProviderType != null ? adProviderType.getName() : "");
                json.put("appId", appId);
                json.put("appKey", appKey);
                json.put("unitId", unitId);
                // cacheTime is written in minutes, not in the milliseconds of getCacheTimeMs.
                json.put("cacheTime", cacheTime);
                json.put("hybridType", ConvertUtil.getHybridTypeName(hybridType));
                json.put("unitOverLoadTime", Float.valueOf(unitOverLoadTime));
                json.put("showLimitDay", capsByDay);
                json.put("showLimitHour", capsByHour);
                // Price is written as text. On the next line only type 2 gets the bidding label,
                // and 0 and 1 both get the plain one.
                json.put("price", String.valueOf(price));
                json.put("biddingType", biddingType == BIDDING_TYPE_BIDDING ? "竞价" : "普通");
                json.put("weight", weight);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * 使用测试广告id，用于测试
         */
        public void enableUseDemoId(AdParam.Base param) {
            // AdIdManager.enableUseDemoId decides from the current ids, hybrid type, param and
            // provider; a null result leaves both ids unchanged.
            String[] ids = AdIdManager.enableUseDemoId(appId, unitId, hybridType, param, adProviderType);
            if (ids == null) {
                return;
            }
            // Otherwise the first element becomes appId and the second unitId, so the array needs
            // at least two elements. Both ids feed equals and hashCode, so the unit's identity
            // changes here.
            appId = ids[0];
            unitId = ids[1];
        }

        /**
         * 按广告源标识字段判断是否相同
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Uses an exact class check rather than instanceof, so a subclass instance never
            // equals an AdUnit.
            if (obj == null || AdUnit.class != obj.getClass()) {
                return false;
            }
            AdUnit that = (AdUnit) obj;
            // Price, weight, bidding type and limits are ignored: two units with the same
            // provider, ids, key, hybrid type and placement are equal even when priced
            // differently.
            return this.hybridType == that.hybridType
                    && Objects.equals(this.appId, that.appId)
                    && Objects.equals(this.appKey, that.appKey)
                    && Objects.equals(this.unitId, that.unitId)
                    && Objects.equals(this.placementId, that.placementId)
                    && this.adProviderType == that.adProviderType;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares, so equal units always give the same
            // hash; the two methods must change together.
            return Objects.hash(appId, appKey, unitId, adProviderType, hybridType, placementId);
        }

        @Override
        public String toString() {
            // Prints the bidding type as a label and the provider by getName, matching toJson,
            // plus limits and timing fields that toJson omits.
            return "AdUnit{" +
                    "adProviderType=" + (adProviderType != null ? adProviderType.getName() : "") +
                    ", appId=" + appId +
                    ", unitId=" + unitId +
                    ", biddingType=" + (biddingType == BIDDING_TYPE_BIDDING ? "竞价" : "普通") +
                    ", hybridType=" + hybridType +
                    ", weight=" + weight +
                    ", placementId='" + placementId + '\'' +
                    ", sourceID='" + sourceID + '\'' +
                    ", capsByDay=" + capsByDay +
                    ", capsByHour=" + capsByHour +
                    ", requestFailureLimitHour=" + requestFailureLimitHour +
                    ", showFailureLimitHour=" + showFailureLimitHour +
                    ", unitOverLoadTime=" + unitOverLoadTime +
                    ", showInterval=" + showInterval +
                    ", price=" + price +
                    '}';
        }

        /**
         * 自有广告数据
         */
        public static class AdOwnData implements WeightHelper.IWeight {
            /**
             * 无操作
             */
            public static final String INVOKE_TYPE_NOOPERATE = "NoOperate";
            /**
             * 打开WEB
             */
            public static final String INVOKE_TYPE_OPEN_WEB = "OpenWeb";
            /**
             * 下载APP
             */
            public static final String INVOKE_TYPE_DOWNLOAD_APP = "DownLoadApp";
            /**
             * 商务
             */
            public static final String INVOKE_TYPE_BUSINESS = "Business";
            /**
             * 打开小程序
             */
            public static final String INVOKE_TYPE_OPENPROGRAM = "OpenProgram";

            /**
             * 打开外部APP
             */
            public static final String INVOKE_TYPE_OPEN_EXTERNAL_APP = "OpenExternalApp";

            /**
             * 素材为视频
             */
            public static final int MATERIAL_TYPE_VIDEO = 2;
            /**
             * 展示
             */
            public static final int SHOW_CHECK_SHOW = 1;
            /**
             * 显示logo
             */
            public static final int SHOW_MARK_SHOW = 1;
            /**
             * 权重显示
             */
            public static final int SHOW_TYPE_WEIGTH = 3;
            /**
             * 列表显示
             */
            public static final int SHOW_TYPE_LIST = 4;
            /**
             * 设置是否为推荐广告为“是”
             */
            public static final int IS_RECOMMEND_ENABLE = 1;
            /**
             * 广告id
             */
            @SerializedName("adID")
            public int adID;

            /**
             * 广告名称
             */
            @SerializedName("adName")
            public String adName;

            /**
             * 是否显示验证
             */
            @SerializedName("isShowCheck")
            public int isShowCheck;

            /**
             * 是否显示logo
             */
            @SerializedName("isShowMark")
            public int isShowMark;

            /**
             * 跳转类型
             */
            @SerializedName("invokeTypeCode")
            public String invokeTypeCode;

            /**
             * 跳转配置 横屏
             */
            @SerializedName("materialLandscapeConfig")
            public String materialLandscapeConfig;

            /**
             * 跳转配置 竖屏
             */
            @SerializedName("materialVerticalConfig")
            public String materialVerticalConfig;

            /**
             * 跳转配置 横竖屏不分
             */
            @SerializedName("adConfig")
            public String adConfig;
            /**
             * 设备展示次数
             */
            @SerializedName("deviceViewCount")
            public int deviceViewCount;

            /**
             * 设备当天展示次数
             */
            @SerializedName("deviceDayViewCount")
            public int deviceDayViewCount;

            /**
             * 设备点击次数
             */
            @SerializedName("deviceClickCount")
            public int deviceClickCount;

            /**
             * Returned by getWeight for WeightHelper.
             */
            @SerializedName("weightValue")
            public int weightValue;

            /**
             * The default 3 equals SHOW_TYPE_WEIGTH, so records whose JSON omits showType get that
             * value.
             */
            @SerializedName("showType")
            public int showType = 3;

            /**
             * 设置是否为推荐广告
             */
            @SerializedName("isRecommend")
            public int isRecommend;

            /**
             * 专辑单item
             */
            @SerializedName("singleKey")
            public String singleKey;

            /**
             * 专辑单item
             */
            @SerializedName("singleID")
            public String singleID;

            /**
             * 专辑item
             */
            @SerializedName("albumKey")
            public String albumKey;

            /**
             * 专辑item
             */
            @SerializedName("albumID")
            public String albumID;


            /**
             * 素材类型 1:音频 2:视频
             */
            @SerializedName("materieType")
            public int materialType;
            /**
             * 音频地址
             */
            @SerializedName("audioLink")
            public String audioLink;

            /**
             * 点击URL
             */
            @SerializedName("clickUrl")
            public String clickUrl;
            /**
             * 展示URL
             */
            @SerializedName("viewUrl")
            public String viewUrl;

            /**
             * 标题
             */
            @SerializedName("linkTitle")
            public String title;

            /**
             * 描述
             */
            @SerializedName("linkDesc")
            public String desc;

            /**
             * 图标
             */
            @SerializedName("icon")
            public String icon;

            /**
             * 按钮文字
             */
            @SerializedName("btnText")
            public String btnText;

            /**
             * 按钮图片
             */
            @SerializedName("btnPic")
            public String btnPic;

            /**
             * 音频时长
             */
            @SerializedName("audioDuration")
            public float audioDuration;

            /**
             * 标记
             */
            @SerializedName("dotTag")
            public String dotTag;

            /**
             * 开始时间
             */
            @SerializedName("startDate")
            public long startDate;

            /**
             * 结束时间
             */
            @SerializedName("endDate")
            public long endDate;

            /**
             * 自定义配置
             */
            @SerializedName("selfConfigValue")
            public String selfConfigValue;

            @Override
            public int getWeight() {
                return weightValue;
            }

            @Override
            public String toString() {
                // startDate and endDate are formatted through DateUtil.getTimeString; every other
                // field prints as its raw value, with strings quoted.
                return "AdOwnData{" +
                        "adID=" + adID +
                        ", adName='" + adName + '\'' +
                        ", isShowCheck=" + isShowCheck +
                        ", isShowMark=" + isShowMark +
                        ", invokeTypeCode='" + invokeTypeCode + '\'' +
                        ", materialLandscapeConfig='" + materialLandscapeConfig + '\'' +
                        ", materialVerticalConfig='" + materialVerticalConfig + '\'' +
                        ", adConfig='" + adConfig + '\'' +
                        ", deviceViewCount=" + deviceViewCount +
                        ", deviceDayViewCount=" + deviceDayViewCount +
                        ", deviceClickCount=" + deviceClickCount +
                        ", weightValue=" + weightValue +
                        ", showType=" + showType +
                        ", isRecommend=" + isRecommend +
                        ", singleKey='" + singleKey + '\'' +
                        ", singleID='" + singleID + '\'' +
                        ", albumKey='" + albumKey + '\'' +
                        ", albumID='" + albumID + '\'' +
                        ", materialType=" + materialType +
                        ", audioLink='" + audioLink + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        ", viewUrl='" + viewUrl + '\'' +
                        ", title='" + title + '\'' +
                        ", desc='" + desc + '\'' +
                        ", icon='" + icon + '\'' +
                        ", btnText='" + btnText + '\'' +
                        ", btnPic='" + btnPic + '\'' +
                        ", audioDuration=" + audioDuration +
                        ", startDate=" + DateUtil.getTimeString(startDate) +
                        ", endDate=" + DateUtil.getTimeString(endDate) +
                        ", selfConfigValue='" + selfConfigValue + '\'' +
                        ", dotTag='" + dotTag + '\'' +
                        '}';
            }
        }
    }
}
