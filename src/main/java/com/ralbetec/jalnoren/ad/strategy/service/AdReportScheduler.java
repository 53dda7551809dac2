package com.ralbetec.jalnoren.ad.strategy.service;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.ISendDataCallback;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 统计上报：按批次把 AdEventReporter 记录的统计以JSON数组POST到广告服务器，成功后删除已上报的批次；
 * start 之后每隔 batchSendInterval(秒，服务器配置；未配置时为首次的延时)上报一次
 */
public class AdReportScheduler {
    private static final AdReportScheduler INSTANCE = new AdReportScheduler();
    private Application mApplication;
    private String mServerUrl;
    private volatile int mBatchSendInterval;
    private int mFirstDelayMs;

    public static AdReportScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * @param enable      是否定时上报
     * @param firstDelayMs 首次上报的延时
     * @param serverUrl   上报地址，为null时用广告服务器地址
     * @param callback    每次定时上报结束后的回调，可为null
     * @param repeat      是否重复上报
     */
    public synchronized void start(Application application, boolean enable, int firstDelayMs, String serverUrl,
                                   ISendDataCallback callback, boolean repeat) {
        mApplication = application;
        mServerUrl = serverUrl;
        mFirstDelayMs = firstDelayMs;
        if (enable) {
            schedule(firstDelayMs, callback, repeat);
        }
    }

    private void schedule(long delayMs, ISendDataCallback callback, boolean repeat) {
        ThreadHelper.postWorkThread(() -> sendData(mApplication, () -> {
            if (callback != null) {
                callback.onFinish();
            }
            if (repeat) {
                schedule(mBatchSendInterval > 0 ? mBatchSendInterval * 1000L : mFirstDelayMs, callback, true);
            }
        }), delayMs);
    }

    public void recordConfigRequest(int result) {
        if (mApplication != null) {
            AdEventReporter.getInstance(mApplication).recordConfigRequest(result);
        }
    }

    public void setBatchSendInterval(int batchSendInterval) {
        mBatchSendInterval = batchSendInterval;
    }

    /**
     * 上报所有批次，结束后(无论成功与否)在主线程回调 onFinish
     */
    public void sendData(Context context, ISendDataCallback callback) {
        ThreadHelper.postWorkThreadInSingle(() -> {
            try {
                List<AdStatBean> batches = AdEventReporter.getInstance(context).closeBatch();
                String serverUrl = !TextUtils.isEmpty(mServerUrl) ? mServerUrl : PlacementManager.getServerUrl(context);
                if (batches != null && !batches.isEmpty() && !TextUtils.isEmpty(serverUrl)) {
                    RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(batches));
                    try (Response response = PlacementManager.HTTP_CLIENT.newCall(new Request.Builder().url(serverUrl).post(body).build()).execute()) {
                        if (response.isSuccessful()) {
                            AdStatDao dao = AdStatDao.getInstance(BaseDBHelper.getInstance(context));
                            for (AdStatBean batch : batches) {
                                dao.delete(batch);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(() -> "sendData", e);
            } finally {
                if (callback != null) {
                    ThreadHelper.postUiThread(callback::onFinish);
                }
            }
        });
    }
}
