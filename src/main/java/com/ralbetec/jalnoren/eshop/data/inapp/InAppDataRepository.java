/*
 * Fetches in-app product data from the shop detail endpoint and keeps the last good response in
 * memory for ten minutes. getInAppGoods calls back either at once on the caller's thread with the
 * cached bean, or after a request on the IO scheduler with the result delivered on the Android
 * main thread.
 */
package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.network.EshopApiManager;
import com.ralbetec.jalnoren.eshop.network.ShopService;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;

/**
 * 商品基本信息数据类
 */
public class InAppDataRepository implements InAppDataSource {
    private static final String TAG = "InAppDataRepository";
    private static volatile InAppDataRepository instance;
    private static final long CACHE_TIME = 10 * 60 * 1000L;
    /**
     * Starts at -1, so the first age check yields roughly the current epoch time in milliseconds,
     * far beyond CACHE_TIME (10 * 60 * 1000 = 600000).
     */
    private long lastSuccessTime = -1L;
    private InAppProductBean dataSet;

    public static InAppDataRepository get() {
        if (instance == null) {
            synchronized (InAppDataRepository.class) {
                if (instance == null) {
                    instance = new InAppDataRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void getInAppGoods(Function1<InAppProductBean, Void> fun, boolean forceRefresh) {
        long currentCeil = System.currentTimeMillis() - lastSuccessTime;
        // The cache is used only when all three conditions hold. For example, data stored at time
        // t is reused at t plus 5 minutes but refetched at t plus 11 minutes, or whenever
        // forceRefresh is true.
        if (currentCeil < CACHE_TIME && dataSet != null && !forceRefresh) {
            //有缓存数据，且数据在缓存时间内
            EshopLogUtil.e(TAG, "有缓存数据，且数据在缓存时间内");
            fun.invoke(dataSet);
            return;
        }

        // 重新获取远程数据
        ShopService.Builder.INSTANCE.get().getGoodsDetail(EshopApiManager.getShopDetailUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<InAppProductBean>>() {
                    @Override
                    public void onSuccess(BBResponse<InAppProductBean> bean) {
                        EshopLogUtil.e(TAG, JsonUtil.toJson(bean));
                        super.onSuccess(bean);
                        if (bean.isSuccessAndNotEmpty()) {
                            dataSet = bean.getData();
                            if (dataSet != null) {
                                lastSuccessTime = System.currentTimeMillis();
                            }
                        }
                        // A response that is not successful still invokes the callback with
                        // whatever dataSet held before, which may be older cached data or null.
                        fun.invoke(dataSet);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Failures always pass null, even when a cached bean exists, and leave the
                        // cache and timestamp unchanged.
                        fun.invoke(null);
                    }
                });
    }

}
