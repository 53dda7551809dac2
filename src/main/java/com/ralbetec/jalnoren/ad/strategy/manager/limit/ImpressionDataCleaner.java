package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.FailDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.service.PlacementManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 展示记录：展示成功记入展示次数和展示间隔，展示失败记入当天的失败次数；清理过期记录
 */
public class ImpressionDataCleaner {
    private static ImpressionDataCleaner sInstance;
    private final Context mContext;

    private ImpressionDataCleaner(Context context) {
        mContext = context;
    }

    public static synchronized ImpressionDataCleaner getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImpressionDataCleaner(context.getApplicationContext());
        }
        return sInstance;
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public void onShow(String placementId, String unitId) {
        AdPlacement adPlacement = PlacementManager.getInstance(mContext).getAdPlacement(placementId);
        int format = adPlacement != null ? adPlacement.getFormat() : 0;
        AdLimitManager.getInstance(mContext).saveForShow(format, placementId, unitId);
        ShowIntervalLimiter.getInstance().onShow(placementId, System.currentTimeMillis());
    }

    public void onShowFail(int format, String placementId, String unitId) {
        FailDao failDao = FailDao.getInstance(BaseDBHelper.getInstance(mContext));
        String date = format("yyyyMMdd");
        String hour = format("yyyyMMddHH");
        FailBean failBean = failDao.queryFailBean(placementId, unitId, date, hour);
        if (failBean == null) {
            failBean = new FailBean();
            failBean.unitId = unitId;
        }
        failBean.hourSourceShowCount++;
        failBean.dateTimeFormat = date;
        failBean.hourTimeFormat = hour;
        failDao.insertOrUpdate(format, placementId, failBean);
    }

    /**
     * 延时清除不是当天的失败记录
     */
    public void cleanUseLessData(long delay) {
        ThreadHelper.postWorkThread(() -> FailDao.getInstance(BaseDBHelper.getInstance(mContext)).clean(format("yyyyMMdd")), delay);
    }
}
