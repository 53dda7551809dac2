package com.ralbetec.jalnoren.ad.strategy.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告位配置：向广告服务器(application meta-data JALNOREN_AD_SERVER，每次请求时读取)获取 AdAllPlacement(JSON)，
 * 保存在内存和缓存文件中；配置更新时通知观察者
 */
public class PlacementManager {
    public interface PlacementLoadCallback {
        void success(AdAllPlacement adAllPlacement);

        void overTimeSuccess(AdAllPlacement adAllPlacement);

        void fail(AdError adError);
    }

    static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final String CACHE_FILE = "jalnoren_ad_placements.json";
    private static PlacementManager sInstance;
    private final Context mContext;
    private final ConcurrentHashMap<String, AdPlacement> mPlacementMap = new ConcurrentHashMap<>();
    private final List<Runnable> mObservers = new CopyOnWriteArrayList<>();
    private volatile AdAllPlacement mAdAllPlacement;

    private PlacementManager(Context context) {
        mContext = context;
    }

    public static synchronized PlacementManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PlacementManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 广告服务器地址，没有配置时为null
     */
    static String getServerUrl(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData != null ? appInfo.metaData.getString("JALNOREN_AD_SERVER") : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addObserver(Runnable observer) {
        mObservers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        mObservers.remove(observer);
    }

    public AdPlacement getAdPlacement(String placementId) {
        return placementId != null ? mPlacementMap.get(placementId) : null;
    }

    public AdPlacement getPlacement(String placementId) {
        return getAdPlacement(placementId);
    }

    public ConcurrentHashMap<String, AdPlacement> getPlacementMap() {
        return mPlacementMap;
    }

    /**
     * 广告位id为整数的广告位，键为广告位id
     */
    public Map<Integer, AdPlacement> getPlacementMapById() {
        Map<Integer, AdPlacement> map = new HashMap<>();
        for (Map.Entry<String, AdPlacement> entry : mPlacementMap.entrySet()) {
            try {
                map.put(Integer.parseInt(entry.getKey()), entry.getValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public AdAllPlacement getAdAllPlacement() {
        return mAdAllPlacement;
    }

    /**
     * 在工作线程请求配置，成功时更新并写入缓存；超过 AdConfig 的配置请求超时仍未返回时回调失败，
     * 之后返回的配置照常更新，回调 overTimeSuccess
     */
    public void requestPlacements(PlacementLoadCallback callback, IThirdAnalyticsEventRecorder analyticsEventRecorder) {
        AtomicBoolean answered = new AtomicBoolean();
        long timeout = JalnoRenAd.getInstance().getAdConfig().getRequestAdConfigTimeout();
        if (timeout > 0) {
            ThreadHelper.postWorkThread(() -> {
                if (answered.compareAndSet(false, true)) {
                    callback.fail(AdErrorFactory.create("301"));
                }
            }, timeout);
        }
        ThreadHelper.postWorkThread(() -> {
            AdError adError;
            String serverUrl = getServerUrl(mContext);
            if (TextUtils.isEmpty(serverUrl)) {
                adError = AdErrorFactory.create("102");
            } else {
                try (Response response = HTTP_CLIENT.newCall(new Request.Builder().url(serverUrl).build()).execute()) {
                    String body = response.body() != null ? response.body().string() : "";
                    AdAllPlacement adAllPlacement = response.isSuccessful() ? new Gson().fromJson(body, AdAllPlacement.class) : null;
                    if (adAllPlacement != null) {
                        setAdAllPlacement(adAllPlacement);
                        Files.write(new File(mContext.getFilesDir(), CACHE_FILE).toPath(), body.getBytes(StandardCharsets.UTF_8));
                        if (answered.compareAndSet(false, true)) {
                            callback.success(adAllPlacement);
                        } else {
                            callback.overTimeSuccess(adAllPlacement);
                        }
                        return;
                    }
                    adError = AdErrorFactory.create("101", "HTTP " + response.code());
                } catch (Exception e) {
                    LogUtil.e(() -> "requestPlacements", e);
                    adError = AdErrorFactory.create("101", String.valueOf(e.getMessage()));
                }
            }
            if (answered.compareAndSet(false, true)) {
                callback.fail(adError);
            }
        });
    }

    /**
     * 内存中没有配置时读取缓存文件
     */
    public synchronized void loadCache() {
        File file = new File(mContext.getFilesDir(), CACHE_FILE);
        if (mAdAllPlacement != null || !file.exists()) {
            return;
        }
        try {
            AdAllPlacement adAllPlacement = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), AdAllPlacement.class);
            if (adAllPlacement != null) {
                setAdAllPlacement(adAllPlacement);
            }
        } catch (Exception e) {
            LogUtil.e(() -> "loadCache", e);
        }
    }

    private synchronized void setAdAllPlacement(AdAllPlacement adAllPlacement) {
        Map<String, AdPlacement> placements = new HashMap<>();
        for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
            if (adPlacement == null || TextUtils.isEmpty(adPlacement.getPlacementId())) {
                continue;
            }
            for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                if (adUnit != null && TextUtils.isEmpty(adUnit.getPlacementId())) {
                    adUnit.setPlacementId(adPlacement.getPlacementId());
                }
            }
            placements.put(adPlacement.getPlacementId(), adPlacement);
        }
        mAdAllPlacement = adAllPlacement;
        mPlacementMap.clear();
        mPlacementMap.putAll(placements);
        for (Runnable observer : mObservers) {
            observer.run();
        }
    }

    /**
     * 转为广告位配置：first 为可用的广告位，second 为有广告源却没有一个能由本应用的广告平台加载的广告位
     */
    public Pair<Map<Integer, BPlacementConfig>, Map<Integer, BPlacementConfig>> toPlacementConfigs(AdAllPlacement adAllPlacement) {
        Map<Integer, BPlacementConfig> usable = new HashMap<>();
        Map<Integer, BPlacementConfig> unusable = new HashMap<>();
        for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
            if (adPlacement == null) {
                continue;
            }
            int placementId;
            try {
                placementId = Integer.parseInt(adPlacement.getPlacementId());
            } catch (NumberFormatException e) {
                continue;
            }
            boolean supported = adPlacement.getAdUnitList().isEmpty();
            for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                supported |= adUnit != null && JalnoRenAd.getInstance().isSupportAdProvider(mContext, adUnit.getAdProviderType());
            }
            (supported ? usable : unusable).put(placementId, new BPlacementConfig(adPlacement));
        }
        return new Pair<>(usable, unusable);
    }
}
