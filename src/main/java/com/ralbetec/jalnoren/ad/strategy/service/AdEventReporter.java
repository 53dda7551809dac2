package com.ralbetec.jalnoren.ad.strategy.service;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.util.List;

/**
 * 广告事件统计：事件计入当前批次(AdStatBean，保存在 AdStatDao)，由 AdReportScheduler 上报。
 * 事件：100 收到广告位配置，5 展示，6 点击，7 展示失败，14 广告源手动关闭，106 广告位手动关闭
 */
public class AdEventReporter {
    private static AdEventReporter sInstance;
    private final Context mContext;
    private AdStatBean mBatch;

    private AdEventReporter(Context context) {
        mContext = context;
    }

    public static synchronized AdEventReporter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdEventReporter(context.getApplicationContext());
        }
        return sInstance;
    }

    private AdStatDao getDao() {
        return AdStatDao.getInstance(BaseDBHelper.getInstance(mContext));
    }

    public void report(int event, AdTrackInfo adTrackInfo) {
        if (adTrackInfo != null) {
            ThreadHelper.postWorkThreadInSingle(() -> record(event, adTrackInfo));
        }
    }

    public void reportFail(int event, AdTrackInfo adTrackInfo) {
        report(event, adTrackInfo);
    }

    /**
     * 配置请求：0 请求，1 成功，2 失败
     */
    void recordConfigRequest(int result) {
        ThreadHelper.postWorkThreadInSingle(() -> {
            synchronized (this) {
                AdStatBean batch = getBatch();
                if (result == 0) {
                    batch.requestCount++;
                } else if (result == 1) {
                    batch.requestSuccessCount++;
                } else {
                    batch.requestFailCount++;
                }
                getDao().insertOrUpdate(batch);
            }
        });
    }

    private AdStatBean getBatch() {
        if (mBatch == null) {
            mBatch = new AdStatBean();
        }
        return mBatch;
    }

    /**
     * 结束当前批次，返回所有待上报的批次
     */
    synchronized List<AdStatBean> closeBatch() {
        mBatch = null;
        return getDao().queryAll();
    }

    private synchronized void record(int event, AdTrackInfo adTrackInfo) {
        AdStatBean batch = getBatch();
        AdStatBean.AdPlacementStat placementStat = new AdStatBean.AdPlacementStat(adTrackInfo);
        for (AdStatBean.AdPlacementStat stat : batch.adPlaces) {
            if (stat.getStatPlacementKey().equals(placementStat.getStatPlacementKey())) {
                placementStat = stat;
            }
        }
        if (!batch.adPlaces.contains(placementStat)) {
            batch.adPlaces.add(placementStat);
        }
        AdStatBean.AdSourceStat sourceStat = null;
        if (!TextUtils.isEmpty(adTrackInfo.getAdUnitId())) {
            sourceStat = new AdStatBean.AdSourceStat(adTrackInfo);
            for (AdStatBean.AdSourceStat stat : batch.adSources) {
                if (stat.getStatSourceKey().equals(sourceStat.getStatSourceKey())) {
                    sourceStat = stat;
                }
            }
            if (!batch.adSources.contains(sourceStat)) {
                batch.adSources.add(sourceStat);
            }
        }
        switch (event) {
            case 100:
                placementStat.trafficRequestCount++;
                break;
            case 5:
                placementStat.showCount++;
                if (sourceStat != null) {
                    sourceStat.showCount++;
                }
                break;
            case 6:
                placementStat.clickCount++;
                if (sourceStat != null) {
                    sourceStat.clickCount++;
                }
                break;
            case 7:
                if (sourceStat != null) {
                    sourceStat.showFailCount++;
                }
                if (adTrackInfo.getAdError() != null) {
                    batch.errorMessage.add(adTrackInfo.getAdError().toString());
                }
                break;
            case 14:
                if (sourceStat != null) {
                    sourceStat.manualCloseCount++;
                }
                break;
            case 106:
                placementStat.manualCloseCount++;
                break;
            default:
                break;
        }
        getDao().insertOrUpdate(batch);
    }
}
