/*
 * Collects the data for one ad tracking report: why a source was unusable, its show counts and
 * caps, header-bidding price and win details, and placement-level counts. Each private field is
 * set and read through its own setter and getter. The gateway fields near the end are public and
 * carry Gson SerializedName keys, so JSON with those keys maps straight onto them. mReason starts
 * at REASON_FAIL and keeps that value until setReason stores another.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * 广告数据测试上报bean
 *
 */
public class AdTrackInfo {

    /**
     * 不可用原因
     */
    public static final int REASON_FAIL = 0;
    /**
     * Reasons 1 to 5 sit beside REASON_FAIL at 0. setReason does not check that a value is one of
     * these constants, so any int can be stored.
     */
    public static final int REASON_UNITID_NULL = 1;
    public static final int REASON_CAPS_BYDAY = 2;
    public static final int REASON_CAPS_BYHOUR = 3;
    public static final int REASON_IN_SHOWINTERVAL = 4;
    public static final int REASON_NOT_SUPPORT = 5;

    /**
     * Reason 6 and the hourly failure caps 7 and 8; codes 9 and 10 are not defined, and the
     * placement-level codes start at 11.
     */
    public static final int REASON_OWN_DATA_LIMIT = 6;
    public static final int REASON_REQUEST_FAIL_CAPS_BYHOUR = 7;//请求失败频次达到上限
    public static final int REASON_SHOW_FAIL_CAPS_BYHOUR = 8;//展示失败频次达到上限

    /**
     * Placement-level reasons 11 to 14, followed by 15 and 16, which report an empty source list
     * and no usable source.
     */
    public static final int REASON_PLACEMENT_CAPS_BYDAY = 11;//placement策略栏位日展示上限
    public static final int REASON_PLACEMENT_CAPS_BYHOUR = 12;//placement策略栏位小时展示上限
    public static final int REASON_PLACEMENT_IN_SHOWINTERVAL = 13;//placement策略栏位控制最小展示间隔时间
    public static final int REASON_PLACEMENT_LOADING = 14;//placement策略栏位正在加载广告中
    public static final int REASON_EMPY_SOURCE = 15;//源为空
    public static final int REASON_NO_VAIL_ADSOURCE = 16;//无可用源

    /**
     * 17 and 18 cover a cache result and an empty placement ad, and 19 the placement hourly
     * request-failure cap, which pairs with mPlacementHourRequestFailTime.
     */
    public static final int REASON_CACHE = 17;//缓存
    public static final int REASON_PLACEMENT_EMPTY = 18;//placement策略栏位空广告
    public static final int REASON_PLACEMENT_REQUEST_FAIL_CAPS_BYHOUR = 19;//placement策略栏位小时请求失败频次达到上限


    /**
     * Error behind a failed load or show; it is null until setAdError is called.
     */
    private AdError mAdError;
    private int mCurrentHierarchy;
    private int mHierarchyLimit;
    private String mAdUnitString;
    private String mAdProviderType;
    private String mAdUnitId;
    private String mAdVersion;
    /**
     * Ad format as an int code; like every numeric field without an initializer, it reads 0 until
     * set.
     */
    private int mFormat;
    /**
     * Defaults to REASON_FAIL (0), so an info that never had setReason called reports a generic
     * failure rather than no reason.
     */
    private int mReason = REASON_FAIL;
    private int mDayShowTime;
    private int mHourShowTime;
    private int mDayShowLimit;
    private int mHourShowLimit;
    private int mAdUnitShowInterval;
    //hb
    private boolean mIsLoad;
    /**
     * Header-bidding data: whether the result came from bidding, its price and second price, the
     * request ID, the win flag and the loss reason. These are plain values that this class never
     * compares or computes.
     */
    private boolean mFromHB;
    private float mSecondPrice;
    private float mPrice;
    private String mRequestId;
    private boolean mRefresh;
    private long mFillTime;
    private String mPlacementId;
    private int mLossReason;
    private boolean mWin;
    private float mShowRevenue;
    private boolean mPreLoad;
    private int mHybridType;
    /**
     * These counters are protected rather than private, so subclasses can write them directly as
     * well as through the setters.
     */
    protected int mPlacementDayShowTime;
    protected int mPlacementHourShowTime;
    protected int mSourceHourRequestFailTime;
    protected int mSourceHourShowFailTime;
    protected int mPlacementHourRequestFailTime;
    private int mPlacementShowInterval;
    /**
     * Public and also reachable through getLoadStatus and setLoadStatus; both routes write the
     * same field, which starts at 0.
     */
    public int mLoadStatus = 0;

    /**
     * Unlike the gateway block, this field has no SerializedName, so Gson would use the field name
     * itself as its key.
     */
    private int trackingType;
    public int getTrackingType() {
        return trackingType;
    }

    public void setTrackingType(int trackingType) {
        this.trackingType = trackingType;
    }

    public int getSourceHourRequestFailTime() {
        return mSourceHourRequestFailTime;
    }

    public void setSourceHourRequestFailTime(int sourceHourRequestFailTime) {
        this.mSourceHourRequestFailTime = sourceHourRequestFailTime;
    }

    public int getSourceHourShowFailTime() {
        return mSourceHourShowFailTime;
    }

    public void setSourceHourShowFailTime(int sourceHourShowFailTime) {
        this.mSourceHourShowFailTime = sourceHourShowFailTime;
    }

    public int getPlacementHourShowTime() {
        return mPlacementHourShowTime;
    }

    public void setPlacementHourShowTime(int placementHourShowTime) {
        this.mPlacementHourShowTime = placementHourShowTime;
    }

    public int getPlacementDayShowTime() {
        return mPlacementDayShowTime;
    }

    public void setPlacementDayShowTime(int placementDayShowTime) {
        this.mPlacementDayShowTime = placementDayShowTime;
    }

    public int getPlacementHourRequestFailTime() {
        return mPlacementHourRequestFailTime;
    }

    public void setPlacementHourRequestFailTime(int placementHourRequestFailTime) {
        this.mPlacementHourRequestFailTime = placementHourRequestFailTime;
    }


    public int getPlacementShowInterval() {
        return mPlacementShowInterval;
    }

    public void setPlacementShowInterval(int placementShowInterval) {
        this.mPlacementShowInterval = placementShowInterval;
    }


    public boolean isPreLoad() {
        return mPreLoad;
    }

    public void setPreLoad(boolean preLoad) {
        mPreLoad = preLoad;
    }

    public int getHybridType() {
        return mHybridType;
    }

    public void setHybridType(int hybridType) {
        mHybridType = hybridType;
    }


    public float getShowRevenue() {
        return mShowRevenue;
    }

    public void setShowRevenue(float showRevenue) {
        mShowRevenue = showRevenue;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public int getLossReason() {
        return mLossReason;
    }

    public void setLossReason(int lossReason) {
        mLossReason = lossReason;
    }

    public boolean isWin() {
        return mWin;
    }

    public void setWin(boolean win) {
        mWin = win;
    }

    /**
     * Fill time is the only long field here, and the code does not fix its unit.
     */
    public long getFillTime() {
        return mFillTime;
    }

    public void setFillTime(long fillTime) {
        mFillTime = fillTime;
    }

    public boolean isRefresh() {
        return mRefresh;
    }

    public void setRefresh(boolean refresh) {
        mRefresh = refresh;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public boolean isLoad() {
        return mIsLoad;
    }

    public void setLoad(boolean load) {
        mIsLoad = load;
    }

    public boolean isFromHB() {
        return mFromHB;
    }

    public void setFromHB(boolean fromHB) {
        mFromHB = fromHB;
    }

    public float getSecondPrice() {
        return mSecondPrice;
    }

    public void setSecondPrice(float secondPrice) {
        mSecondPrice = secondPrice;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        mPrice = price;
    }

    public String getAdProviderType() {
        return mAdProviderType;
    }

    /**
     * Provider type is stored as a String here, while AdNativeBean keeps an AdProviderType, so
     * that value must be turned into text before it is stored.
     */
    public void setAdProviderType(String adProviderType) {
        mAdProviderType = adProviderType;

    }

    public AdError getAdError() {
        return mAdError;
    }

    public void setAdError(AdError adError) {
        mAdError = adError;
    }

    /**
     * mCurrentHierarchy and mHierarchyLimit are set separately, and nothing here keeps the current
     * level within the limit.
     */
    public int getCurrentHierarchy() {
        return mCurrentHierarchy;
    }

    public String getAdVersion() {
        return mAdVersion;
    }

    public void setAdVersion(String adVersion) {
        mAdVersion = adVersion;
    }

    public void setCurrentHierarchy(int currentHierarchy) {
        mCurrentHierarchy = currentHierarchy;
    }

    public int getHierarchyLimit() {
        return mHierarchyLimit;
    }

    public void setHierarchyLimit(int hierarchyLimit) {
        mHierarchyLimit = hierarchyLimit;
    }

    public String getAdUnitString() {
        return mAdUnitString;
    }

    public void setAdUnitString(String adUnitString) {
        mAdUnitString = adUnitString;
    }

    public int getFormat() {
        return mFormat;
    }

    public void setFormat(int format) {
        mFormat = format;
    }

    public int getReason() {
        return mReason;
    }

    public void setReason(int reason) {
        mReason = reason;
    }

    public int getDayShowTime() {
        return mDayShowTime;
    }

    public void setDayShowTime(int dayShowTime) {
        mDayShowTime = dayShowTime;
    }

    public int getHourShowTime() {
        return mHourShowTime;
    }

    public void setHourShowTime(int hourShowTime) {
        mHourShowTime = hourShowTime;
    }

    public int getDayShowLimit() {
        return mDayShowLimit;
    }

    public void setDayShowLimit(int dayShowLimit) {
        mDayShowLimit = dayShowLimit;
    }

    public int getHourShowLimit() {
        return mHourShowLimit;
    }

    public void setHourShowLimit(int hourShowLimit) {
        mHourShowLimit = hourShowLimit;
    }

    public int getAdUnitShowInterval() {
        return mAdUnitShowInterval;
    }

    public void setAdUnitShowInterval(int adUnitShowInterval) {
        mAdUnitShowInterval = adUnitShowInterval;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public int getLoadStatus() {
        return mLoadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.mLoadStatus = loadStatus;
    }


    /**
     * --------------网关广告信息--------------
     */
    @SerializedName("SourceID")
    public int sourceID;
    /**
     * Gateway fields are public and have no setters. In JSON they go by their SerializedName keys,
     * which keep capitalised names such as TrafficGroupID instead of the Java field names.
     */
    @SerializedName("TrafficGroupID")
    public int trafficGroupID;
    @SerializedName("TrafficPlatFormID")
    public int trafficPlatFormID;
    @SerializedName("TemplateID")
    public int templateID;
    @SerializedName("SceneID")
    public int sceneID;
    /**
     * materialID here is a separate field from AdNativeContentBean's materialId, so setting one
     * does not update the other.
     */
    @SerializedName("MaterialID")
    public int materialID;
    @SerializedName("ABGroupNo")
    public String abGroupNo;
    @SerializedName("AdID")
    public int adID;
    @SerializedName("AdAppID")
    public String adAppID;
    @SerializedName("AdAppKey")
    public String adAppKey;
    @SerializedName("AdVertiserID")
    public int adVertiserID;

}
