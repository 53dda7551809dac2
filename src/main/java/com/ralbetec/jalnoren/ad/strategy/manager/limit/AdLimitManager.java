/*
 * Counts how often each ad source of a placement has been shown, per day and per hour, persisting
 * the counts through PlacementImpressionDao and keeping the last placement-level read in memory.
 * Every method derives its day key (yyyyMMdd) and hour key (yyyyMMddHH) from the current clock, so
 * stored counts and cache entries are matched to the present hour. saveForShow reads the source's
 * record, bumps or resets its counters, writes it back and then refreshes the placement cache that
 * getPlacementImpressionInfoFromCache reads. Database cleanup is posted to a worker thread.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.PlacementImpressionDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe 广告展示次数限制管理器
 */
public class AdLimitManager {

    private static AdLimitManager sIntance;

    PlacementImpressionDao dbDao;
    Context mContext;
    /**
     * Filled only by getPlacementImpressionInfo, keyed by placement id plus the day and hour
     * strings of that read; a null database result is stored too.
     */
    Map<CacheKey, PlacementImpressionBean> mCacheKeyMap = new HashMap<>();

    SimpleDateFormat mDateFormat;
    SimpleDateFormat mHourFormat;
    private AdLimitManager(Context context){
        dbDao = PlacementImpressionDao.getInstance(
                BaseDBHelper.getInstance(context));
        mContext = context;
        mDateFormat = new SimpleDateFormat("yyyyMMdd");
        mHourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    public static AdLimitManager getInstance(Context context){
        if (sIntance == null){
            // The application context is kept instead of the caller's, so the singleton and its
            // DAO do not hold on to an Activity.
            context = context.getApplicationContext();
            sIntance = new AdLimitManager(context);
        }
        return sIntance;
    }

    /**
     * 清除广告id在数据库中的缓存
     * @param placementId
     */
    public void cleanPlacementId(final String placementId){
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                dbDao.cleanPlacementId(placementId);
            }
        });
    }

    /**
     * Runs after delay ms on a worker thread and passes today's day key to the DAO's clean.
     */
    public void cleanUseLessData(long delay){
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                dbDao.clean(mDateFormat.format(new Date(System.currentTimeMillis())));
            }
        }, delay);
    }

    /**
     * 从数据库中读取广告单元的展示信息
     *
     * @param placementId 广告位的ID
     * @param adSourceId adSource的ID
     * @return 展示信息，可能为null
     */
    public PlacementImpressionBean.AdSourceImpressionInfo getAdUnitImpressionInfo(String placementId,String adSourceId){
        long currentTime = System.currentTimeMillis();
        String timeFormat = mDateFormat.format(new Date(currentTime));
        String hourFromat = mHourFormat.format(new Date(currentTime));
        PlacementImpressionBean.AdSourceImpressionInfo impressionBean = dbDao.
                queryAdsourceImpressionBean(placementId,adSourceId,timeFormat,hourFromat);
        return impressionBean;
    }



    public Map<String,PlacementImpressionBean> getFormatShowTime(int placementFormat) {
        long currentTime = System.currentTimeMillis();
        String timeFormat = mDateFormat.format(new Date(currentTime));
        String hourFromat = mHourFormat.format(new Date(currentTime));
        return dbDao.queryImpressionByFormat(placementFormat, timeFormat, hourFromat);
    }

    /**
     * 从数据库中读到的PlacementImpressionBean
     *
     * 内存会缓存一份
     *
     * @param placementId 广告位的ID
     * @return PlacementImpressionBean数据库对象
     */
    public PlacementImpressionBean getPlacementImpressionInfo(String placementId){
        long currentTime = System.currentTimeMillis();
        String timeFormat = mDateFormat.format(new Date(currentTime));
        String hourFromat = mHourFormat.format(new Date(currentTime));
        PlacementImpressionBean impressionBean = dbDao.
                queryPlacementImpressionBean(placementId,timeFormat,hourFromat);
        // Caches the result under the current hour's key, so the cache answers only until the hour
        // string changes.
        mCacheKeyMap.put(new CacheKey(placementId,timeFormat,hourFromat),impressionBean);
        return impressionBean;
    }

    /**
     * 从内存中获取PlacementImpressionBean
     *
     * @param placementId 广位id
     * @return 返回广位的数据库对象
     */
    public PlacementImpressionBean getPlacementImpressionInfoFromCache(String placementId){
        long currentTime = System.currentTimeMillis();
        String timeFormat = mDateFormat.format(new Date(currentTime));
        String hourFromat = mHourFormat.format(new Date(currentTime));
        // Returns null when no read for this placement happened in the current hour, since the key
        // is built from the present day and hour.
        PlacementImpressionBean bean = mCacheKeyMap.get(new CacheKey(placementId, timeFormat, hourFromat));
        return  bean;
    }
    /**
     * 广告展示后保存展示次数
     *
     * @param placementId 广告位的ID
     * @param adSourceId  广告资源的ID
     */
    public void saveForShow(int placementFormat,String placementId, String adSourceId){
        long currentTime = System.currentTimeMillis();
        String timeFormat = mDateFormat.format(new Date(currentTime));
        String hourFromat = mHourFormat.format(new Date(currentTime));
        PlacementImpressionBean.AdSourceImpressionInfo impressionBean = getAdUnitImpressionInfo(placementId,adSourceId);

        //如果AdSource Impression Info为空，则创建新的。
        if (impressionBean == null){
            impressionBean = new PlacementImpressionBean.AdSourceImpressionInfo();
            impressionBean.unitId = adSourceId;
        }

        // Day counter: a record from another day, or a new one with no day key, restarts at 1,
        // otherwise it grows; e.g. a stored count of 4 for today becomes 5.
        if (!TextUtils.equals(timeFormat,impressionBean.dateTimeFormat)){
            impressionBean.dayShowCount = 1;
            impressionBean.dateTimeFormat = timeFormat;
        } else {
            impressionBean.dayShowCount += 1;
        }

        // The hour counter follows the same rule on its own, so in that example, if the stored
        // hour string is the previous hour with count 2, it resets to 1 while the day count still
        // becomes 5.
        if (!TextUtils.equals(hourFromat,impressionBean.hourTimeFormat)){
            impressionBean.hourShowCount = 1;
            impressionBean.hourTimeFormat = hourFromat;
        } else {
            impressionBean.hourShowCount += 1;
        }

        impressionBean.showTime = currentTime;
        dbDao.insertOrUpdate(placementFormat,placementId,impressionBean);

        // Re-reads the placement from the database so the in-memory cache reflects this show.
        getPlacementImpressionInfo(placementId);

    }
}
