/*
 * Holds one batch of ad statistics, which Gson writes under PascalCase JSON keys. The batch keeps
 * per-placement and per-source records, raw error strings and batch-wide request counters. Each
 * record copies its identifying IDs from an AdTrackInfo and joins them into a string key. The rest
 * of a record is counters and lists of small buckets. Each bucket type turns an input (latency,
 * status code, level, message, price or loss reason) into a string Key with a Count, and compares
 * by Key alone.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据统计bean
 */
public class AdStatBean {
    /**
     * CopyOnWriteArrayList lets one thread iterate a snapshot, for example while serializing,
     * while another appends; each add copies the backing array. The nested records use plain
     * ArrayList.
     */
    @SerializedName("AdPlaces")
    public CopyOnWriteArrayList<AdPlacementStat> adPlaces = new CopyOnWriteArrayList();
    @SerializedName("AdSources")
    public CopyOnWriteArrayList<AdSourceStat> adSources = new CopyOnWriteArrayList();
    /**
     * Plain error strings, unlike the ErrorInfo buckets inside each record, which carry a count.
     */
    @SerializedName("ErrorMessage")
    public CopyOnWriteArrayList<String> errorMessage = new CopyOnWriteArrayList();
    /**
     * Fixed from DateUtil when the bean is constructed and not changed anywhere in this class.
     */
    @SerializedName("BatchID")
    public String id = DateUtil.getTimeString();
    /**
     * Batch-wide totals that start at zero; nothing in this class increments them.
     */
    @SerializedName("RequestCount")
    public int requestCount;
    @SerializedName("RequestFailCount")
    public int requestFailCount;
    @SerializedName("RequestSuccessCount")
    public int requestSuccessCount;

    /**
     * Debug text only; it leaves out the three request counters.
     */
    @Override
    public String toString() {
        return "AdStatBean{" +
                "adPlaces=" + adPlaces +
                ", adSources=" + adSources +
                ", errorMessage=" + errorMessage +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Statistics for one ad source. The constructor copies the identity fields; the counters start
     * at zero, the bucket lists start empty, and showLevel and the Object* keys stay at 0 or null
     * until set elsewhere.
     */
    public static class AdSourceStat {
        @SerializedName("FillTimes")
        public List<FillTime> fillTimes = new ArrayList<>();
        @SerializedName("FillStatus")
        public List<FillStatus> fillStatus = new ArrayList<>();
        @SerializedName("ErrorInfo")
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        @SerializedName("LastTimeStamp")
        public long lastTimeStamp = System.currentTimeMillis() / 1000;

        @SerializedName("ABGroupNo")
        public String abGroupNo;
        @SerializedName("TemplateID")
        public int templateID;
        /**
         * Private, unlike its neighbours, so outside this class it shows up only in
         * getStatSourceKey and toString; Gson still serializes private fields.
         */
        @SerializedName("TrafficPlatFormID")
        private int trafficPlatFormID;
        @SerializedName("TrafficGroupID")
        public int trafficGroupID;

        @SerializedName("PlaceID")
        public int placeID;

        @SerializedName("SourceID")
        public int sourceID;
        @SerializedName("AdVertiserID")
        public int adVertiserID;
        @SerializedName("SceneID")
        public int sceneID;
        @SerializedName("AdAppID")
        public String adAppID;
        @SerializedName("AdAppKey")
        public String adAppKey;
        @SerializedName("AdPlaceID")
        public String adPlaceID;

        @SerializedName("AdID")
        public int adID;
        @SerializedName("MaterialID")
        public int materialID;

        @SerializedName("ShowLevel")
        public int showLevel;
        //目标平台 key
        @SerializedName("ObjectType")
        public String objectType;
        //目标功能 key
        @SerializedName("ObjectID")
        public String objectID;
        //目标详细功能 key
        @SerializedName("ObjectTwoID")
        public String objectTwoID;

        /**
         * Request and fill counters; all of these int counters start at zero and are raised by
         * callers.
         */
        @SerializedName("RequestCount")
        public int requestCount;
        @SerializedName("FillCount")
        public int fillCount;

        @SerializedName("ShowRequestCount")
        public int showRequestCount;
        @SerializedName("ShowCount")
        public int showCount;
        /**
         * Revenue per shown ad, grouped into PriceInfo buckets that round each price to one
         * decimal.
         */
        @SerializedName("ShowRevenue")
        public List<PriceInfo> showRevenue = new ArrayList<>();

        @SerializedName("ClickCount")
        public int clickCount;
        @SerializedName("ShowLimitDayCount")
        public int showLimitDayCount;
        @SerializedName("ShowLimitHourCount")
        public int showLimitHourCount;
        @SerializedName("ShowIntervalCount")
        public int showIntervalCount;
        @SerializedName("AdVertiserErrorCount")
        public int adVertiserErrorCount;
        @SerializedName("RequestFailLimitCount")
        public int requestFailLimitCount;
        @SerializedName("RequestFailCount")
        public int requestFailCount;
        @SerializedName("ShowFailureLimitHourCount")
        public int showFailureLimitHourCount;
        @SerializedName("ShowFailCount")
        public int showFailCount;
        @SerializedName("ManualCloseCount")
        public int manualCloseCount;
        @SerializedName("RequestFailureLimitHourCount")
        public int requestFailureLimitHourCount;

        /**
         * Bid price histograms, each a list of PriceInfo buckets keyed by rounded price.
         */
        @SerializedName("PriceInfo")
        public List<PriceInfo> priceInfo = new ArrayList<>();
        @SerializedName("WinPriceInfo")
        public List<PriceInfo> winPriceInfo = new ArrayList<>();
        @SerializedName("SecondPriceInfo")
        public List<PriceInfo> secondPriceInfo = new ArrayList<>();
        @SerializedName("LossPriceInfo")
        public List<PriceInfo> lossPriceInfo = new ArrayList<>();

        /**
         * Loss reasons counted per code; LossReasonInfo folds unknown codes into
         * LOSS_REASON_LOW_PRICE.
         */
        @SerializedName("LossReasonInfo")
        public List<LossReasonInfo> lossReasonInfo = new ArrayList<>();
        @SerializedName("RequestPriceLossReasonInfo")
        public List<LossReasonInfo> requestPriceLossReasonInfo = new ArrayList<>();

        @SerializedName("RequestPriceCount")
        public int requestPriceCount;
        @SerializedName("WinCount")
        public int winCount;
        @SerializedName("LossCount")
        public int lossCount;
        @SerializedName("RequestPriceSuccessCount")
        public int requestPriceSuccessCount;
        @SerializedName("RequestPriceFailCount")
        public int requestPriceFailCount;

        /**
         * Dereferences adTrackInfo at once, so a null argument throws NullPointerException. The
         * placement id is parsed only when non-empty. "12" gives placeID 12, while "abc" prints a
         * stack trace and leaves placeID at 0, the same as an empty id.
         */
        public AdSourceStat(AdTrackInfo adTrackInfo) {
            abGroupNo = adTrackInfo.abGroupNo;
            templateID = adTrackInfo.templateID;
            trafficPlatFormID = adTrackInfo.trafficPlatFormID;
            trafficGroupID = adTrackInfo.trafficGroupID;
            try {
                if (!TextUtils.isEmpty(adTrackInfo.getPlacementId())) {
                    placeID = Integer.parseInt(adTrackInfo.getPlacementId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sourceID = adTrackInfo.sourceID;
            adVertiserID = adTrackInfo.adVertiserID;
            sceneID = adTrackInfo.sceneID;
            adAppID = adTrackInfo.adAppID;
            adAppKey = adTrackInfo.adAppKey;
            adPlaceID = adTrackInfo.getAdUnitId();
            adID = adTrackInfo.adID;
            materialID = adTrackInfo.materialID;
        }

        /**
         * Joins eleven identity fields with underscores in a fixed order. abGroupNo, adID,
         * showLevel and the Object* keys are left out, so records differing only in those share a
         * key. Null strings print as "null": template 1, platform 2, group 3, place 4, source 5,
         * advertiser 6, scene 7, app id "a", null app key, unit "u" and material 9 give
         * "1_2_3_4_5_6_7_a_null_u_9".
         */
        public String getStatSourceKey() {
            return templateID + "_" +
                    trafficPlatFormID + "_" +
                    trafficGroupID + "_" +
                    placeID + "_" +
                    sourceID + "_" +
                    adVertiserID + "_" +
                    sceneID + "_" +
                    adAppID + "_" +
                    adAppKey + "_" +
                    adPlaceID + "_" +
                    materialID;
        }

        /**
         * Debug text only; it omits abGroupNo, lastTimeStamp, the bid price and loss-reason lists,
         * and every counter declared after requestFailCount.
         */
        @Override
        public String toString() {
            return "AdSourceStat{" +
                    "templateID=" + templateID +
                    "trafficPlatFormID=" + trafficPlatFormID +
                    ", trafficGroupID=" + trafficGroupID +
                    ", placeID=" + placeID +
                    ", sourceID=" + sourceID +
                    ", adVertiserID=" + adVertiserID +
                    ", sceneID=" + sceneID +
                    ", adAppID='" + adAppID + '\'' +
                    ", adAppKey='" + adAppKey + '\'' +
                    ", adPlaceID='" + adPlaceID + '\'' +
                    ", adID=" + adID +
                    ", materialID=" + materialID +
                    ", showLevel=" + showLevel +
                    ", objectType='" + objectType + '\'' +
                    ", objectID='" + objectID + '\'' +
                    ", objectTwoID='" + objectTwoID + '\'' +
                    ", requestCount=" + requestCount +
                    ", fillCount=" + fillCount +
                    ", showRequestCount=" + showRequestCount +
                    ", showCount=" + showCount +
                    ", showRevenue=" + showRevenue +
                    ", clickCount=" + clickCount +
                    ", fillTimes=" + fillTimes +
                    ", fillStatus=" + fillStatus +
                    ", errorInfo=" + errorInfo +
                    ", showLimitDayCount=" + showLimitDayCount +
                    ", showLimitHourCount=" + showLimitHourCount +
                    ", showIntervalCount=" + showIntervalCount +
                    ", adVertiserErrorCount=" + adVertiserErrorCount +
                    ", requestFailLimitCount=" + requestFailLimitCount +
                    ", requestFailCount=" + requestFailCount +
                    '}';
        }
    }

    /**
     * Statistics for one ad placement; only the traffic identity fields and placeID come from
     * AdTrackInfo, and the counters and lists start empty.
     */
    public static class AdPlacementStat {
        @SerializedName("LastTimeStamp")
        public long lastTimeStamp = System.currentTimeMillis() / 1000;
        @SerializedName("TrafficTimes")
        public List<FillTime> trafficTimes = new ArrayList<>();
        @SerializedName("ErrorInfo")
        public List<ErrorInfo> errorInfo = new ArrayList<>();

        @SerializedName("ABGroupNo")
        public String abGroupNo;
        @SerializedName("TemplateID")
        public int templateID;
        @SerializedName("TrafficGroupID")
        public int trafficGroupID;
        @SerializedName("TrafficPlatFormID")
        public int trafficPlatFormID;
        @SerializedName("PlaceID")
        public int placeID;

        @SerializedName("ShowIntervalCount")
        public int showIntervalCount;
        @SerializedName("ShowLimitHourCount")
        public int showLimitHourCount;
        @SerializedName("ShowLimitDayCount")
        public int showLimitDayCount;
        @SerializedName("ShowRequestCount")
        public int showRequestCount;
        @SerializedName("ShowCount")
        public int showCount;
        @SerializedName("ShowAdCount")
        public int showAdCount;
        @SerializedName("ClickCount")
        public int clickCount;
        @SerializedName("ManualCloseCount")
        public int manualCloseCount;
        @SerializedName("RequestFailureLimitHourCount")
        public int requestFailureLimitHourCount;
        @SerializedName("RequestFailCount")
        public int requestFailCount;
        @SerializedName("TrafficRequestCount")
        public int trafficRequestCount;
        @SerializedName("TrafficFillCount")
        public int trafficFillCount;
        @SerializedName("TrafficFillAdCount")
        public int trafficFillAdCount;

        /**
         * Same parsing rule as AdSourceStat: an empty placement id is skipped, and a non-numeric
         * one is printed and leaves placeID at 0.
         */
        public AdPlacementStat(AdTrackInfo adTrackInfo) {
            abGroupNo = adTrackInfo.abGroupNo;
            templateID = adTrackInfo.templateID;
            trafficGroupID = adTrackInfo.trafficGroupID;
            trafficPlatFormID = adTrackInfo.trafficPlatFormID;
            try {
                if (!TextUtils.isEmpty(adTrackInfo.getPlacementId())) {
                    placeID = Integer.parseInt(adTrackInfo.getPlacementId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Puts the platform ID first, while the source key starts with the template ID. Platform
         * 2, template 1, group 3 and place 4 give "2_1_3_4"; abGroupNo is not part of the key.
         */
        public String getStatPlacementKey() {
            return trafficPlatFormID + "_" +
                    templateID + "_" +
                    trafficGroupID + "_" +
                    placeID;
        }

        /**
         * Omits lastTimeStamp, abGroupNo, trafficPlatFormID, showAdCount, manualCloseCount,
         * requestFailureLimitHourCount and trafficFillAdCount.
         */
        @Override
        public String toString() {
            return "AdPlacementStat{" +
                    "templateID=" + templateID +
                    ", trafficGroupID=" + trafficGroupID +
                    ", placeID=" + placeID +
                    ", trafficRequestCount=" + trafficRequestCount +
                    ", trafficFillCount=" + trafficFillCount +
                    ", trafficTimes=" + trafficTimes +
                    ", errorInfo=" + errorInfo +
                    ", showLimitDayCount=" + showLimitDayCount +
                    ", showLimitHourCount=" + showLimitHourCount +
                    ", showIntervalCount=" + showIntervalCount +
                    ", showRequestCount=" + showRequestCount +
                    ", requestFailCount=" + requestFailCount +
                    ", showCount=" + showCount +
                    ", clickCount=" + clickCount +
                    '}';
        }
    }

    /**
     * One latency histogram bucket. The constructor picks the range label, and count starts at
     * zero for the caller to raise.
     */
    public static class FillTime {
        /**
         * Bucket upper bounds in milliseconds; each range includes its lower bound and excludes
         * its upper one.
         */
        private static final int MS_200 = 200;
        private static final int MS_500 = 500;
        private static final int MS_1000 = 1000;
        private static final int MS_1500 = 1500;
        private static final int MS_2000 = 2000;
        private static final int MS_3000 = 3000;
        private static final int MS_5000 = 5000;
        private static final int MS_10000 = 10000;
        private static final int MS_15000 = 15000;
        private static final int MS_30000 = 30000;
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Tests each upper bound in rising order and takes the first match, and the label is in
         * seconds. 750 ms fails <200 and <500 but passes <1000, giving "0.5-1". Exactly 1000 gives
         * "1-1.5", any negative value gives "0-0.2", and 30000 or more gives "30-".
         */
        public FillTime(long ms) {
            String timeKey;
            if (ms < MS_200) {
                timeKey = "0-0.2";
            } else if (ms < MS_500) {
                timeKey = "0.2-0.5";
            } else if (ms < MS_1000) {
                timeKey = "0.5-1";
            } else if (ms < MS_1500) {
                timeKey = "1-1.5";
            } else if (ms < MS_2000) {
                timeKey = "1.5-2";
            } else if (ms < MS_3000) {
                timeKey = "2-3";
            } else if (ms < MS_5000) {
                timeKey = "3-5";
            } else if (ms < MS_10000) {
                timeKey = "5-10";
            } else if (ms < MS_15000) {
                timeKey = "10-15";
            } else if (ms < MS_30000) {
                timeKey = "15-30";
            } else {
                timeKey = "30-";
            }
            key = timeKey;
        }

        /**
         * Requires the exact class and compares key only, so FillTime(300) equals FillTime(450)
         * (both "0.2-0.5") whatever their counts.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || FillTime.class != o.getClass()) {
                return false;
            }
            FillTime t = (FillTime) o;
            return Objects.equals(key, t.key);
        }

        /**
         * Hashes the key alone, matching equals, so equal buckets land in the same hash slot.
         */
        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "FillTime{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Bucket counting fills by status code, keyed by a text label.
     */
    public static class FillStatus {
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Codes 0, 1 and 2 map to labels. Any other code returns early and leaves key null, and
         * such buckets are all equal to each other, since Objects.equals treats two nulls as
         * equal.
         */
        public FillStatus(int fillStatus) {
            String status;
            switch (fillStatus) {
                case 0:
                    status = "normal";
                    break;
                case 1:
                    status = "sourceOver";
                    break;
                case 2:
                    status = "placeOver";
                    break;
                default: {
                    return;
                }
            }
            key = status;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || FillStatus.class != o.getClass()) {
                return false;
            }
            FillStatus f = (FillStatus) o;
            return Objects.equals(key, f.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "FillStatus{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Bucket keyed by the decimal text of a show level.
     */
    public static class ShowLevel {
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        public ShowLevel(int showLevel) {
            // The level is stored as text, so level 3 gets key "3"; negative levels keep their
            // minus sign.
            this.key = String.valueOf(showLevel);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || ShowLevel.class != o.getClass()) {
                return false;
            }
            ShowLevel s = (ShowLevel) o;
            return Objects.equals(key, s.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "ShowLevel{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Bucket keyed by an error message exactly as given.
     */
    public static class ErrorInfo {
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        public ErrorInfo(String message) {
            // No trimming or case folding is done, so messages that differ in any character count
            // separately; a null message gives a null key.
            this.key = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || ErrorInfo.class != o.getClass()) {
                return false;
            }
            ErrorInfo e = (ErrorInfo) o;
            return Objects.equals(key, e.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "ErrorInfo{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Bucket keyed by a price rounded to one decimal place.
     */
    public static class PriceInfo {
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        public PriceInfo(float price) {
            // Multiplies by 10, rounds half up to an int and divides by 10 as a double. 3.14f
            // gives 31.4, then 31, then "3.1"; 2f gives "2.0"; 0.25f gives 2.5, then 3, then
            // "0.3". NaN rounds to 0 ("0.0"), and values past the int range clamp to
            // Integer.MAX_VALUE.
            this.key = String.valueOf(Math.round(price * 10) / 10d);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || PriceInfo.class != o.getClass()) {
                return false;
            }
            PriceInfo p = (PriceInfo) o;
            return Objects.equals(key, p.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "PriceInfo{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    public static class LossReasonInfo {
        /**
         * Reason codes 1 to 7; the constructor keeps codes 2 to 7 as given and uses 1 for
         * everything else.
         */
        public static final int LOSS_REASON_LOW_PRICE = 1;
        public static final int LOSS_REASON_TIME_OUT = 2;
        public static final int LOSS_REASON_NO_AD = 3;
        public static final int LOSS_REASON_FLOORPRICE_LIMIT = 4;
        public static final int LOSS_REASON_REQUEST_PRICE_FAIL = 5;
        public static final int LOSS_REASON_REQUEST_PRICE_LOW_PRICE = 6;
        public static final int LOSS_REASON_REQUEST_PRICE_TIMEOUT = 7;
        @SerializedName("Key")
        public String key;
        @SerializedName("Count")
        public int count;

        /**
         * Each known case maps a code to itself, and the default shares the LOW_PRICE branch. So 4
         * stays 4, while 0 or 9 become 1. The key is stored as decimal text, for example "4".
         */
        public LossReasonInfo(int lossReason) {
            int key;
            switch (lossReason) {
                case AdStatBean.LossReasonInfo.LOSS_REASON_TIME_OUT:
                    key = AdStatBean.LossReasonInfo.LOSS_REASON_TIME_OUT;
                    break;
                case AdStatBean.LossReasonInfo.LOSS_REASON_NO_AD:
                    key = AdStatBean.LossReasonInfo.LOSS_REASON_NO_AD;
                    break;
                case AdStatBean.LossReasonInfo.LOSS_REASON_FLOORPRICE_LIMIT:
                    key = AdStatBean.LossReasonInfo.LOSS_REASON_FLOORPRICE_LIMIT;
                    break;
                case AdStatBean.LossReasonInfo.LOSS_REASON_REQUEST_PRICE_LOW_PRICE:
                    key = AdStatBean.LossReasonInfo.LOSS_REASON_REQUEST_PRICE_LOW_PRICE;
                    break;
                case AdStatBean.LossReasonInfo.LOSS_REASON_REQUEST_PRICE_TIMEOUT:
                    key = AdStatBean.LossReasonInfo.LOSS_REASON_REQUEST_PRICE_TIMEOUT;
                    break;
                case AdStatBean.LossReasonInfo.LOSS_REASON_REQUEST_PRICE_FAIL:
                    key = AdStatBean.LossReasonInfo.LOSS_REASON_REQUEST_PRICE_FAIL;
                    break;
                case AdStatBean.LossReasonInfo.LOSS_REASON_LOW_PRICE:
                default:
                    key = AdStatBean.LossReasonInfo.LOSS_REASON_LOW_PRICE;
                    break;
            }
            this.key = key + "";
        }

        /**
         * Key-only comparison, so LossReasonInfo(1) and LossReasonInfo(9) are equal, since both
         * carry key "1".
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || LossReasonInfo.class != o.getClass()) {
                return false;
            }
            LossReasonInfo p = (LossReasonInfo) o;
            return Objects.equals(key, p.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }

        @Override
        public String toString() {
            return "LossReason{" +
                    "key='" + key + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
