/*
 * Filters a placement's own-rendered ads by recommendation match and validity window. It also
 * keeps per-ad click, lifetime show and daily show counters in shared preferences, keyed by
 * placement id and ad id. chooseOwnAdInRecommend writes the filtered list back to the AdUnit. The
 * isOwnAd checks compare stored counters with each ad's caps, and saveOwnAdClick and saveOwnAdShow
 * increment those counters. Daily counts are stored as "yyyyMMdd:count" text, so a record from
 * another day reads as zero.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 自渲染广告展示限制管理类
 */
public class OwnAdLimitManager {
    /**
     * Produces a compact day string, so two readings on the same calendar day compare equal as
     * text.
     */
    private static final SimpleDateFormat dailyShowValueDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static final String KEY = "OwnAdLimitManager";

    private static OwnAdLimitManager sInstance;

    public static OwnAdLimitManager getInstance() {
        if (sInstance == null) {
            sInstance = new OwnAdLimitManager();
        }
        return sInstance;
    }

    private static String dailyShowValueDate() {
        return dailyShowValueDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /*
    推荐机制，筛选出符合推荐当前专辑的自有广告列表（排除不符合推荐当前专辑或不符合有效期的自有广告列表）
     */
    public void chooseOwnAdInRecommend(Context context, String pid, AdPlacement.AdUnit adUnit) {
        // A null or empty list returns early and leaves the AdUnit's filtered list as it was.
        List<AdPlacement.AdUnit.AdOwnData> list = adUnit.getAdOwnDatatList();
        LogUtil.iP(pid, "Limit", () -> describeAdList(list));
        if (list == null || list.isEmpty()) {
            return;
        }
        // 不在当前专辑的推荐列表，或者不在有效期内的自有广告列表
        List<AdPlacement.AdUnit.AdOwnData> deletedAds = new ArrayList<>();
        // Recommendation filtering runs only when a click callback is configured and it returns a
        // media bean. Otherwise only the validity window below is applied.
        AdConfig.IApiClickCallBack callBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
        if (callBack != null) {
            // 当前页面的广告信息bean
            AdMediaBean adMediaBean = callBack.getAdMediaBean(Integer.parseInt(pid));
            LogUtil.iP(pid, "Limit", () -> describeMediaBean(adMediaBean));
            if (adMediaBean != null) {
                for (AdPlacement.AdUnit.AdOwnData adOwnData : list) {
                    //过滤掉不符合专辑推荐的自有广告
                    if (adOwnData != null && adOwnData.isRecommend == 1 && !inRecommend(adOwnData, adMediaBean)) {
                        LogUtil.iP(pid, "Limit", () -> describeDeletedAd(adOwnData));
                        deletedAds.add(adOwnData);
                    }
                }
            }
        }
        //过滤掉不符合有效期的自有广告
        for (AdPlacement.AdUnit.AdOwnData adOwnData : list) {
            // Read per ad and held in a local so the logging lambda can capture it.
            long currentTimeMillis = System.currentTimeMillis();
            if (adOwnData != null) {
                // Bounds are inclusive, in milliseconds. An ad with startDate 1000 and endDate
                // 2000 is kept at 1000 and at 2000 and dropped at 2001.
                if (currentTimeMillis < adOwnData.startDate || currentTimeMillis > adOwnData.endDate) {
                    LogUtil.iP(pid, "Limit", () -> describeOutOfValidity(currentTimeMillis, adOwnData));
                    deletedAds.add(adOwnData);
                }
            }
        }
        //过滤出列表
        List<AdPlacement.AdUnit.AdOwnData> filterAdList = new ArrayList<>();
        // The copy leaves the AdUnit's original list untouched. An ad failing both filters appears
        // twice in deletedAds, which removeAll tolerates. Null entries are never marked, so they
        // stay in the result.
        filterAdList.addAll(list);
        //筛除掉不符合条件的列表
        if (!deletedAds.isEmpty()) {
            filterAdList.removeAll(deletedAds);
        }
        // Set even when nothing was removed, so the filtered list always reflects this call.
        adUnit.setFilterAdOwnDatatList(filterAdList);
    }

    /*
    是否符合当前专辑推荐
     */
    public boolean inRecommend(AdPlacement.AdUnit.AdOwnData adOwnData, AdMediaBean adMediaBean) {
        // Null fields become empty so each check below can be skipped the same way.
        String albumIDs = TextUtils.isEmpty(adOwnData.albumID) ? "" : adOwnData.albumID;
        String albumNames = TextUtils.isEmpty(adOwnData.albumKey) ? "" : adOwnData.albumKey;
        String singleIds = TextUtils.isEmpty(adOwnData.singleID) ? "" : adOwnData.singleID;
        String singleNames = TextUtils.isEmpty(adOwnData.singleKey) ? "" : adOwnData.singleKey;
        // Checks run album id, album name, single id, single name, and the first match returns
        // true. Ids match exactly against the comma list: albumID "12,34" matches "34" but not
        // "3". Spaces are kept, so "12, 34" does not match "34".
        if (!TextUtils.isEmpty(albumIDs)) {
            List<String> albumIds = Arrays.asList(albumIDs.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getAlbumId()) && albumIds.contains(adMediaBean.getAlbumId())) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(albumNames)) {
            String[] keys = albumNames.split(",");
            boolean contains = false;
            if (!TextUtils.isEmpty(adMediaBean.getAlbumName())) {
                for (String key : keys) {
                    // Names match by substring, so albumKey "math,song" matches an album named
                    // "happy song".
                    if (adMediaBean.getAlbumName().contains(key)) {
                        contains = true;
                        break;
                    }
                }
            }
            if (contains) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(singleIds)) {
            List<String> singleIdsList = Arrays.asList(singleIds.split(","));
            // Same exact-id rule as albums, applied to the media bean's single id.
            if (!TextUtils.isEmpty(adMediaBean.getSingleId()) && singleIdsList.contains(adMediaBean.getSingleId())) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(singleNames)) {
            String[] keys = singleNames.split(",");
            boolean contains = false;
            if (!TextUtils.isEmpty(adMediaBean.getSingleName())) {
                for (String key : keys) {
                    if (adMediaBean.getSingleName().contains(key)) {
                        contains = true;
                        break;
                    }
                }
            }
            if (contains) {
                return true;
            }
        }
        // Reached when no configured list matched, including when all four are empty.
        return false;
    }

    /**
     * 点击是是否在限制范围内
     *
     * @param id           广告id
     * @param clickLimited 点击次数限制
     */
    public boolean isOwnAdClickInLimit(Context context, String pid, int id, int clickLimited) {
        // A cap of zero or less means no cap, so the ad is never reported as having reached it.
        if (clickLimited <= 0) {
            return false;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(KEY).append("_click_").append(pid).append("_").append(id);

        // True once the stored click count has reached the cap. With cap 3, three recorded clicks
        // give true and two give false.
        return SPUtil.getInt(context, "babybusadsdk", builder.toString(), 0) >= clickLimited;
    }

    public boolean isOwnAdInClickLimit(Context context, String pid, AdPlacement.AdUnit adUnit) {
        // True only when every ad in the unfiltered list has reached its click cap. An empty list,
        // or any ad that is uncapped or under its cap, gives false.
        List<AdPlacement.AdUnit.AdOwnData> list = adUnit.getAdOwnDatatList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (AdPlacement.AdUnit.AdOwnData adOwnData : list) {
            if (!isOwnAdClickInLimit(context, pid, adOwnData.adID, adOwnData.deviceClickCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 展示是否在限制范围内
     *
     * @param id          广告id
     * @param showLimited 展示次数限制
     */
    public boolean isOwnAdShowInLimit(Context context, String pid, int id, int showLimited) {
        // A non-positive cap means no show limit.
        if (showLimited <= 0) {
            return false;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(KEY).append("_show_").append(pid).append("_").append(id);

        // Compares against the lifetime show counter that saveOwnAdShow increments.
        return SPUtil.getInt(context, "babybusadsdk", builder.toString(), 0) >= showLimited;
    }


    /**
     * 全部广告是否在展示限制内
     */
    public boolean isOwnAdInShowLimit(Context context, String pid, AdPlacement.AdUnit adUnit) {
        // Same all-ads rule as the click check, using each ad's deviceViewCount.
        List<AdPlacement.AdUnit.AdOwnData> list = adUnit.getAdOwnDatatList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (AdPlacement.AdUnit.AdOwnData adOwnData : list) {
            if (!isOwnAdShowInLimit(context, pid, adOwnData.adID, adOwnData.deviceViewCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the daily key into the caller's builder so saveOwnAdShow can reuse it when writing.
     * Returns today's count, or 0 when the value is missing, not two parts, dated another day, or
     * not a number.
     */
    private int readOldDailyShowLimit(Context context, String pid, int id, StringBuilder stringBuilder) {
        // "_daily_show_" 是限制每日展示次数，值格式为 日期:次数
        stringBuilder.append(KEY).append("_daily_show_").append(pid).append("_").append(id);

        String value = SPUtil.getString(context, "babybusadsdk", stringBuilder.toString(), null);

        String currentDate = dailyShowValueDate();
        int current = 0;
        if (value != null) {
            String[] dailyShowInformation = value.split(":");
            if (dailyShowInformation.length == 2) {
                String date = dailyShowInformation[0];
                String dateShows = dailyShowInformation[1];
                // A value dated yesterday with count 5 yields 0, while today's date with count 3
                // yields 3.
                if (date.compareTo(currentDate) == 0) {
                    try {
                        current = Integer.parseInt(dateShows);
                    } catch (NumberFormatException ex) {
                        current = 0;
                    }
                }
            }
        }

        return current;
    }

    /**
     * @param pid             广告id
     * @param id              广告位数据id
     * @param dailyShowLimite 每日展示次数限制
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String pid, int id, int dailyShowLimite) {
        // A non-positive daily cap means no daily limit.
        if (dailyShowLimite <= 0) {
            return false;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // The builder only collects the key here and is then discarded.
        int current = readOldDailyShowLimit(context, pid, id, stringBuilder);

        return current >= dailyShowLimite;
    }

    /**
     * 全部广告是否在每日展示限制内
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String pid, AdPlacement.AdUnit adUnit) {
        // Same all-ads rule as the other checks, using each ad's deviceDayViewCount.
        List<AdPlacement.AdUnit.AdOwnData> list = adUnit.getAdOwnDatatList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (AdPlacement.AdUnit.AdOwnData adOwnData : list) {
            if (!isOwnAdShowDailyInLimit(context, pid, adOwnData.adID, adOwnData.deviceDayViewCount)) {
                return false;
            }
        }
        return true;
    }

    public void saveOwnAdClick(Context context, String pid, int id) {

        StringBuilder builder = new StringBuilder();
        builder.append(KEY).append("_click_").append(pid).append("_").append(id);

        // Missing counters start at 0, so the first click stores 1.
        int result = SPUtil.getInt(context, "babybusadsdk", builder.toString(), 0) + 1;
        SPUtil.putInt(context, "babybusadsdk", builder.toString(), result);
    }

    public void saveOwnAdShow(Context context, String pid, int id) {

        StringBuilder builder = new StringBuilder();

        builder.append(KEY).append("_show_").append(pid).append("_").append(id);
        int result = SPUtil.getInt(context, "babybusadsdk", builder.toString(), 0) + 1;
        // Each show raises the lifetime counter here and the daily counter below.
        SPUtil.putInt(context, "babybusadsdk", builder.toString(), result);

        // 同时累加当日展示次数
        StringBuilder dailyShowKey = new StringBuilder();
        // Reading through the helper resets a stale day. Today's count 3 is written back as
        // today:4, while a record from yesterday becomes today:1.
        int current = readOldDailyShowLimit(context, pid, id, dailyShowKey);
        String currentDate = dailyShowValueDate();
        SPUtil.putString(context, "babybusadsdk", dailyShowKey.toString(), currentDate + ":" + (current + 1));
    }

    /**
     * Builds log text for the chooseOwnAdInRecommend traces. A null bean gives an empty suffix.
     */
    private static String describeMediaBean(AdMediaBean adMediaBean) {
        StringBuilder stringBuilder = new StringBuilder("chooseOwnAdInRecommend adMediaBean:");
        stringBuilder.append(adMediaBean != null ? adMediaBean.toString() : "");
        return stringBuilder.toString();
    }

    private static String describeDeletedAd(AdPlacement.AdUnit.AdOwnData adOwnData) {
        StringBuilder stringBuilder = new StringBuilder("chooseOwnAdInRecommend delete:");
        stringBuilder.append(adOwnData.toString());
        return stringBuilder.toString();
    }

    private static String describeAdList(List<AdPlacement.AdUnit.AdOwnData> list) {
        StringBuilder stringBuilder = new StringBuilder("chooseOwnAdInRecommend list:");
        stringBuilder.append(StringUtil.objectToString(list));
        return stringBuilder.toString();
    }

    /**
     * Formats the current time with DateUtil next to the ad that fell outside its validity window.
     */
    private static String describeOutOfValidity(long currentTimeMillis, AdPlacement.AdUnit.AdOwnData adOwnData) {
        StringBuilder stringBuilder = new StringBuilder("chooseOwnAdInRecommend currentTime:");
        stringBuilder.append(DateUtil.getTimeString(currentTimeMillis));
        stringBuilder.append(",not in period of validity :");
        stringBuilder.append(adOwnData.toString());
        return stringBuilder.toString();
    }
}
