/*
 * Static facade over the ad SDK core. init sets up the core singleton, request headers, the
 * database, limit-data cleanup and the report scheduler. getAds fetches placement configs from the
 * server and getLastAds reads the cached ones; both hand the result to a listener on the UI
 * thread. getBPlacementConfig combines a placement's caps with its recorded impression counts. The
 * rest forward app lifecycle events, exit-time reporting, download-record database work and SDK
 * test tools to other singletons (JalnoRenAd, PlacementManager, AdReportScheduler, GlobalParam),
 * so a successful getAds changes global parameters that later ad loads read.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.init.AdStrategyInitializer;
import com.ralbetec.jalnoren.ad.strategy.encrypt.EncryptKeys;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.service.AdReportScheduler;
import com.ralbetec.jalnoren.ad.strategy.service.PlacementManager;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.ImpressionDataCleaner;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.ShowIntervalLimiter;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Static entry point for the ad strategy layer. Most calls go through JalnoRenAd.getInstance(), so
 * init must run first or those calls can hit a null context or config.
 */
public class JalnoRenAdStrategy {

    /**
     * 初始化
     *
     * @param application 全局application
     */
    public synchronized static void init(final Application application, AdConfig adConfig) {
        // The whole body sits in one try, so any Exception or Error is only logged and init never
        // throws to the caller; a failure part-way means every later step, such as the report
        // scheduler or EncryptKeys, is skipped.
        try {
            // BBModuleManager is initialised only when the config is in demo mode.
            if (adConfig.isDemoMode()) {
                BBModuleManager.init(application);
            }
            // The core singleton is set up before anything else, because later methods in this
            // class read its context and config through getInstance().
            JalnoRenAd.getInstance().init(application, adConfig);
            // The product id and, only when it is non-empty, the demo-mode header are handed to
            // AdHeader for building server requests.
            AdHeader.setProductID(adConfig.getProductId());
            if (!TextUtils.isEmpty(adConfig.getHeadInDemoMode())) {
                AdHeader.addDemoHeader(adConfig.getHeadInDemoMode());
            }
            //初始化数据库
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //这里需要获取一下数据库实例，来初始化数据库，升级表
                        BaseDBHelper.getInstance(application);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            AdStrategyInitializer.init();
            // Cleanup of limit data and the report scheduler run only in the main process, so
            // other processes of the same app do not repeat them; both cleaners receive the same
            // argument.
            if (ProcessUtils.isMainProcess(application)) {
                //清除无用广告播放，展示间隔限制数据
                AdLimitManager.getInstance(application).cleanUseLessData(7000);
                ImpressionDataCleaner.getInstance(application).cleanUseLessData(7000);
                AdReportScheduler.getInstance().start(application, true, 10000, null, null, true);
            }
            // EncryptKeys is initialised last, so it is skipped whenever any earlier step throws.
            EncryptKeys.init();
        } catch (Exception e) {
            // Both catch branches log the same text; catching Error as well keeps a missing class
            // or similar linkage failure in a dependency from propagating out of init.
            LogUtil.e(JalnoRenAdStrategy::getInitExceptionLog, e);
        } catch (Error e) {
            LogUtil.e(JalnoRenAdStrategy::getInitErrorLog, e);
        }
    }

    private static String getInitErrorLog() {
        return "BaybusAdStrategy init";
    }

    private static String getInitExceptionLog() {
        return "BaybusAdStrategy init";
    }

    /**
     * 获取当前SDK的版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        return JalnoRenAd.getInstance().getVersion();
    }

    /**
     * 从服务器获取广告配置
     *
     * @param context           全局上下文
     * @param adConfigsListener 回调监听
     */
    public synchronized static void getAds(final Context context, final BAdConfigsListener adConfigsListener) {
        // A null context makes getAds a no-op: no request is made and the listener is never
        // called.
        if (context != null) {

            // The callbacks below capture the application context, not the context the caller
            // passed in.
            final Context applicationContext = context.getApplicationContext();
            IThirdAnalyticsEventRecorder analyticsEventRecorder = JalnoRenAd.getInstance().getThirdAnalyticsEventRecorder();
            // Config request outcomes are recorded as 0 when the request starts, 1 on success and
            // 2 on failure, each only in the main process.
            if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                AdReportScheduler.getInstance().recordConfigRequest(0);
            }
            // Slot 0 will hold the success runnable and slot 1 the failure runnable; each is
            // filled only when its callback fires, and removeUiRunnables reads both later.
            final Runnable[] runnables = new Runnable[2];
            PlacementManager.getInstance(applicationContext).requestPlacements(new PlacementManager.PlacementLoadCallback() {

                @Override
                public void success(final AdAllPlacement adAllPlacement) {
                    // The batch send interval from the server config is passed to the scheduler
                    // before any other handling of the result.
                    AdReportScheduler.getInstance().setBatchSendInterval(adAllPlacement.getBatchSendInterval());
                    if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                        AdReportScheduler.getInstance().recordConfigRequest(1);
                    }
                    // print sorts the placement list and each unit list in place, so in debug mode
                    // the steps below see a different order from the one the server sent.
                    if (LogUtil.isDebug()) {
                        print(adAllPlacement);
                    }
                    // handleWeMedia reads the unit lists before handleAdAllPlacement may strip
                    // units; WEMEDIA units are never stripped, so the collected id list is the
                    // same in either order.
                    handleWeMedia(applicationContext, adAllPlacement);
                    // handleAdAllPlacement changes the AdUnit objects and lists inside
                    // adAllPlacement, and toPlacementConfigs below builds its configs from that
                    // same changed object.
                    handleAdAllPlacement(applicationContext, adAllPlacement);
                    //获取全局配置信息
                    setGlobalParam(applicationContext, adAllPlacement);
                    // first holds the usable configs, keyed by placement id. second holds the
                    // configs that could not be used; it is logged only in debug mode.
                    final Pair<Map<Integer, BPlacementConfig>, Map<Integer, BPlacementConfig>> pair = PlacementManager.getInstance(applicationContext).toPlacementConfigs(adAllPlacement);
                    // The runnable is stored in the shared array before it is posted, so the
                    // delayed cleanup task can find it and pull it off the UI queue if it has not
                    // run yet.
                    runnables[0] = () -> notifySuccess(adConfigsListener, pair);
                    ThreadHelper.postUiThread(runnables[0]);
                }

                // A result delivered through overTimeSuccess is dropped here and reaches no
                // listener.
                @Override
                public void overTimeSuccess(AdAllPlacement obj) {
                }

                @Override
                public void fail(final AdError adError) {
                    if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                        AdReportScheduler.getInstance().recordConfigRequest(2);
                    }
                    runnables[1] = () -> notifyFail(adConfigsListener, adError);
                    ThreadHelper.postUiThread(runnables[1]);
                }

                // On success the listener gets the usable configs plus PlacementManager's
                // placement map by id; the keys of the unusable configs are only logged when the
                // config is in debug mode.
                private void notifySuccess(BAdConfigsListener adConfigsListener,
                                           Pair<Map<Integer, BPlacementConfig>, Map<Integer, BPlacementConfig>> map) {
                    if (adConfigsListener != null) {
                        AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
                        if (adConfig.isDebug()) {
                            LogUtil.i("SDK", () -> "getAds unusable placements:" + map.second.keySet());
                        }
                        adConfigsListener.success(map.first, PlacementManager.getInstance(applicationContext).getPlacementMapById());
                    } else {
                        LogUtil.i("SDK", JalnoRenAdStrategy::getAdsSuccessListenerNullMessage);
                    }
                }

                // A null listener means the failure is only logged.
                private void notifyFail(BAdConfigsListener adConfigsListener, AdError adError) {
                    if (adConfigsListener != null) {
                        adConfigsListener.onFail(adError);
                    } else {
                        LogUtil.i("SDK", JalnoRenAdStrategy::getAdsFailListenerNullMessage);
                    }
                }
            }, analyticsEventRecorder);
            // 30 * 1000L is 30,000 ms. After 30 s any of the two runnables still waiting on the UI
            // queue is withdrawn, so a late listener call is dropped. A callback that fires only
            // after this task has run is posted normally and is not affected.
            final SoftReference<Runnable[]> reference = new SoftReference<>(runnables);
            ThreadHelper.postWorkThread(() -> removeUiRunnables(reference), 30 * 1000L);
        }
    }

    private static String getAdsSuccessListenerNullMessage() {
        return "getAds success BAdConfigsListener adConfigsListener is null";
    }

    private static String getAdsFailListenerNullMessage() {
        return "getAds fail BAdConfigsListener adConfigsListener is null";
    }

    /**
     * Removes whichever runnables have been set. A null slot means that callback has not fired. If
     * the soft reference has already been cleared, nothing is removed.
     */
    private static void removeUiRunnables(SoftReference<Runnable[]> softReference) {
        if (softReference != null && softReference.get() != null) {
            if (softReference.get()[0] != null) {
                ThreadHelper.removeUiThread(softReference.get()[0]);
            }
            if (softReference.get()[1] != null) {
                ThreadHelper.removeUiThread(softReference.get()[1]);
            }
        }
    }

    /**
     * Returns null when the loader gives no provider for WEMEDIA or gives one that does not
     * implement IWeMediaProvider, so every caller checks for null first.
     */
    private static IWeMediaProvider getWeMediaProvider(Context context) {
        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.WEMEDIA);
        return baseAdProvider instanceof IWeMediaProvider ? (IWeMediaProvider) baseAdProvider : null;
    }

    /**
     * Collects the ids of placements that hold WEMEDIA units and gives the list to the provider.
     * Any exception, including a null place list, is only logged so that config handling goes on.
     * Example: placement "12" with two WEMEDIA units adds 12 twice, giving [12, 12].
     */
    private static void handleWeMedia(Context applicationContext, AdAllPlacement adAllPlacement) {
        try {
            IWeMediaProvider weMediaProvider = getWeMediaProvider(applicationContext);
            if (weMediaProvider != null) {
                List<AdPlacement> placements = adAllPlacement.getPlaces();
                ArrayList<Integer> integerArrayList = new ArrayList<>();
                for (AdPlacement adPlacement : placements) {
                    getWeMediaId(integerArrayList, adPlacement);
                }
                weMediaProvider.setRequestList(integerArrayList);
            }
        } catch (Exception e) {
            LogUtil.e(JalnoRenAdStrategy::getHandleWeMediaLog, e);
        }
    }

    private static String getHandleWeMediaLog() {
        return "BaybusAdStrategy handleWeMedia";
    }

    /**
     * For each placement: report event 100, set the prime rit for each CSJ unit by hybrid type,
     * then strip third-party units if the limit flag is on.
     */
    private static void handleAdAllPlacement(Context applicationContext, AdAllPlacement adAllPlacement) {
        if (adAllPlacement != null && adAllPlacement.getPlaces() != null) {
            try {
                AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
                final boolean allowThirdAd;
                if (adConfig != null) {
                    // The flag is read from isLimitThirdAd. When it is true the loop below strips
                    // third-party units; when there is no config nothing is stripped.
                    allowThirdAd = adConfig.isLimitThirdAd();
                } else {
                    allowThirdAd = false;
                }
                for (final AdPlacement adPlacement : adAllPlacement.getPlaces()) {
                    if (adPlacement != null) {
                        // Every non-null placement reports event 100 with its track info before
                        // its unit list is checked, so placements with no units are reported too.
                        AdTrackInfo adTrackInfo = new AdTrackInfo();
                        adTrackInfo.setPlacementId(adPlacement.getPlacementId());
                        AdClickTracker.fillTrackInfo(adTrackInfo, adPlacement);
                        AdEventReporter.getInstance(applicationContext).report(100, adTrackInfo);
                    }
                    if (adPlacement == null) {
                        continue;
                    }
                    List<AdPlacement.AdUnit> adUnits = adPlacement.getAdUnitList();
                    if (adUnits == null || adUnits.isEmpty()) {
                        continue;
                    }
                    // The map key is the hybrid type as a string and the value is the first unit
                    // id claimed for that type. Non-bidding CSJ units claim first; bidding ones
                    // (type 2) only fill types still empty. Example: order [bidding A type 1,
                    // non-bidding B type 1, bidding C type 2] gives B prime B, then A prime B, and
                    // C prime C.
                    Map<String, String> csjDrawFloorHybridMap = new HashMap<>();
                    for (AdPlacement.AdUnit adUnit : adUnits) {
                        // Every CSJ unit that is not bidding type 2 gets its prime rit from the
                        // map after the put, so a unit whose type is already taken gets the
                        // earlier unit's id.
                        if (adUnit.getAdProviderType() == AdProviderType.CSJ && adUnit.getBiddingType() != 2) {
                            if (TextUtils.isEmpty(csjDrawFloorHybridMap.get(adUnit.getHybridType() + ""))) {
                                csjDrawFloorHybridMap.put(adUnit.getHybridType() + "", adUnit.getUnitId());
                            }
                            adUnit.setPrimeRit(csjDrawFloorHybridMap.get(adUnit.getHybridType() + ""));
                        }
                    }

                    for (AdPlacement.AdUnit adUnit : adUnits) {
                        // The second pass covers only CSJ units of bidding type 2, so for any
                        // hybrid type a non-bidding unit always wins over a bidding one.
                        if (adUnit.getAdProviderType() == AdProviderType.CSJ && adUnit.getBiddingType() == 2) {
                            if (TextUtils.isEmpty(csjDrawFloorHybridMap.get(adUnit.getHybridType() + ""))) {
                                csjDrawFloorHybridMap.put(adUnit.getHybridType() + "", adUnit.getUnitId());
                            }
                            adUnit.setPrimeRit(csjDrawFloorHybridMap.get(adUnit.getHybridType() + ""));
                        }
                    }
                    // Units are stripped when their provider type is non-null and is neither
                    // WEMEDIA nor OWN; units with a null type are kept.
                    if (allowThirdAd) {
                        Iterator<AdPlacement.AdUnit> iterator = adUnits.iterator();
                        // The matches are collected first and removed with removeAll afterwards,
                        // instead of being removed during the iteration.
                        final List<AdPlacement.AdUnit> originalAdUnit = new ArrayList<>();
                        while (iterator.hasNext()) {
                            AdPlacement.AdUnit originalAdUnits = iterator.next();
                            if (originalAdUnits != null && originalAdUnits.getAdProviderType() != null &&
                                    !AdProviderType.WEMEDIA.equals(originalAdUnits.getAdProviderType()) &&
                                    !AdProviderType.OWN.equals(originalAdUnits.getAdProviderType())) {
                                originalAdUnit.add(originalAdUnits);
                            }
                        }
                        if (!originalAdUnit.isEmpty()) {
                            adUnits.removeAll(originalAdUnit);
                        }
                    }
                }
            } catch (Exception e) {
                // The try wraps the whole placement loop, so one exception stops handling of all
                // the placements after it.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取指定广告位的相关配置
     *
     * @param placementId 获取配置的广告位置
     * @return 配置, 当没有该广告位配置时返回空的Bean，不会返回null
     */
    public static BPlacementConfig getBPlacementConfig(String placementId) {
        // An unknown placement id returns a new, empty BPlacementConfig rather than null.
        AdPlacement adPlacement = PlacementManager.getInstance(JalnoRenAd.getInstance().getContext()).getPlacement(placementId);
        if (adPlacement == null) {
            return new BPlacementConfig();
        }
        //获取已经播放，展示间隔次数数据
        PlacementImpressionBean impressionData = AdLimitManager.getInstance(JalnoRenAd.getInstance().getContext()).getPlacementImpressionInfo(placementId);
        //每天最多展示次数
        int capsByDay = adPlacement.getCapsByDay();
        //每小时最多展示次数
        int capsByHour = adPlacement.getCapsByHour();
        //最短展示间隔
        int showIntervalLimitMs = adPlacement.getShowIntervalLimitMs();
        // A placement with no impression record counts as zero shows today and this hour.
        int dayShowCount = impressionData != null ? impressionData.dayShowCount : 0;
        int hourShowCount = impressionData != null ? impressionData.hourShowCount : 0;
        // A cap of 0 skips the matching assignment below, so that field keeps the value the
        // BPlacementConfig(adPlacement) constructor gave it.
        BPlacementConfig mPlacementConfig = new BPlacementConfig(adPlacement);
        //每天是否有剩余展示次数的标志
        if (capsByDay != 0) {
            // Remaining shows, clamped at zero. Example: capsByDay 5 with 3 shows gives 2; with 7
            // shows gives 0.
            mPlacementConfig.canShowTimesByDay = capsByDay > dayShowCount ? (capsByDay - dayShowCount) : 0;
        }
        //每小时是否有剩余展示次数的标志
        if (capsByHour != 0) {
            // The hourly figure works the same way: capsByHour 2 with 2 shows gives 0.
            mPlacementConfig.canShowTimesByHour = capsByHour > hourShowCount ? (capsByHour - hourShowCount) : 0;
        }
        //判断是否是在最短展示间隔内
        if (showIntervalLimitMs != 0) {
            // Whether the minimum interval has passed is decided by ShowIntervalLimiter, using the
            // placement id and the interval in ms.
            mPlacementConfig.canShowByShowInterval = ShowIntervalLimiter.getInstance().canShow(JalnoRenAd.getInstance().getContext(), placementId, showIntervalLimitMs);
        }
        return mPlacementConfig;
    }

    /**
     * 获取上次保存的广告配置
     * <p>
     * 不会去服务器获取新的配置
     *
     * @param context           全局上下文
     * @param adConfigsListener 回调监听
     */
    public static void getLastAds(Context context, final BAdConfigsListener adConfigsListener) {
        // A null context returns at once without calling the listener.
        if (context == null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        // The single slot holds the UI callback so that the delayed cleanup task can remove it.
        final Runnable[] runnables = new Runnable[1];
        LogUtil.i("Test", JalnoRenAdStrategy::getLastAdsBeforeWorkLog);
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("Test", JalnoRenAdStrategy::getLastAdsAfterWorkLog);
                Map<Integer, BPlacementConfig> pairPlace = new HashMap<>();
                // The cache is loaded only when both the in-memory map is empty and no
                // AdAllPlacement is held, so cached data never replaces a config that is already
                // loaded.
                if (PlacementManager.getInstance(applicationContext).getPlacementMap().isEmpty() && PlacementManager.getInstance(applicationContext).getAdAllPlacement() == null) {
                    //如果为空的话，先读取缓存
                    PlacementManager.getInstance(applicationContext).loadCache();
                }

                ConcurrentHashMap<String, AdPlacement> adPlacementConcurrentHashMap = PlacementManager.getInstance(context).getPlacementMap();
                if (adPlacementConcurrentHashMap != null && !adPlacementConcurrentHashMap.isEmpty()) {
                    // Keys that are empty, that map to null, or that do not parse as an int are
                    // left out; a key such as "abc" throws NumberFormatException, which is
                    // printed, and the loop moves on.
                    for (String placementIdKey : adPlacementConcurrentHashMap.keySet()) {
                        if (TextUtils.isEmpty(placementIdKey)) {
                            continue;
                        }
                        if (adPlacementConcurrentHashMap.get(placementIdKey) == null) {
                            continue;
                        }
                        try {
                            // These configs come straight from the placement, without the
                            // impression counts or interval check that getBPlacementConfig
                            // applies, so their show fields keep their constructor values.
                            pairPlace.put(Integer.parseInt(placementIdKey),
                                    new BPlacementConfig(adPlacementConcurrentHashMap.get(placementIdKey)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                LogUtil.i("Test", JalnoRenAdStrategy::getAdAllPlacementOverLog);
                runnables[0] = () -> notifyLastAds(adConfigsListener, pairPlace);
                LogUtil.i("Test", JalnoRenAdStrategy::getLastAdsPostUiLog);
                // Posted at the front of the UI queue, so it runs before messages already waiting
                // there.
                ThreadHelper.postAtFrontOfQueueUiThread(runnables[0]);
            }

            private void notifyLastAds(BAdConfigsListener adConfigsListener, Map<Integer, BPlacementConfig> map) {
                if (adConfigsListener != null) {
                    LogUtil.i("Test", JalnoRenAdStrategy::getLastAdsCallbackLog);
                    // The second argument is always an empty TreeMap, whereas getAds passes
                    // PlacementManager's map by id.
                    adConfigsListener.success(map, new TreeMap<>());
                } else {
                    LogUtil.i("SDK", JalnoRenAdStrategy::getLastAdsNullListenerMessage);
                }
            }
        });
        final SoftReference<Runnable[]> reference = new SoftReference<>(runnables);
        // 15 * 1000 is 15,000 ms. If the worker task has not yet filled slot 0 by then, the slot
        // is null and nothing is removed.
        ThreadHelper.postWorkThread(() -> removeFirstUiRunnable(reference), 15 * 1000);
    }

    private static String getLastAdsNullListenerMessage() {
        return "getLastAds BAdConfigsListener adConfigsListener is null";
    }

    private static String getLastAdsCallbackLog() {
        return "getLastAds adConfigsListener success";
    }

    private static String getLastAdsPostUiLog() {
        return "getLastAds postUiThread before";
    }

    private static String getAdAllPlacementOverLog() {
        return "getLastAds getAdAllPlacement over";
    }

    private static String getLastAdsBeforeWorkLog() {
        return "getLastAds before postWorkThread";
    }

    private static String getLastAdsAfterWorkLog() {
        return "getLastAds after postWorkThread";
    }

    /**
     * Reads the soft reference once and removes the runnable in slot 0 only if both the array and
     * the runnable still exist.
     */
    private static void removeFirstUiRunnable(SoftReference<Runnable[]> softReference) {
        Runnable[] runnables = softReference.get();
        if (runnables != null && runnables[0] != null) {
            ThreadHelper.removeUiThread(runnables[0]);
        }
    }

    /**
     * app进入后台时调用
     * <p>
     * 标记后台状态，通知微媒云进入后台，并上报数据
     */
    public static void onBackground() {
        // Sets the background flag on the shared AdConfig. The WEMEDIA provider is told only if it
        // has made a request, and data is then sent, which happens only in the main process.
        JalnoRenAd.getInstance().getAdConfig().setInBackground(true);
        IWeMediaProvider weMediaProvider = getWeMediaProvider(JalnoRenAd.getInstance().getContext());
        if (weMediaProvider != null) {
            if (weMediaProvider.isHasRequest()) {
                weMediaProvider.intoBackground();
            }
        }
        sendDataOnBackground(JalnoRenAd.getInstance().getContext());
    }

    /**
     * app回到前台时调用
     */
    public static void onForeground() {
        // Only clears the background flag; it sends no data and makes no provider call.
        JalnoRenAd.getInstance().getAdConfig().setInBackground(false);
    }

    /**
     * app退出之前需要使用的接口
     * <p>
     * 上报数据，完成后回调sendDataCallback
     *
     * @param context 上下文
     */
    public static void sendDataWhenExit(Context context, final ISendDataCallback sendDataCallback) {
        // In a non-main process the caller's callback finishes at once and no data is sent.
        if (!ProcessUtils.isMainProcess(context)) {
            if (sendDataCallback != null) {
                sendDataCallback.onFinish();
            }
            return;
        }
        IWeMediaProvider adStrategyProvider = getWeMediaProvider(JalnoRenAd.getInstance().getContext());
        // With no provider, or one that has made no request, the caller's callback is handed
        // straight to the scheduler's send.
        if (adStrategyProvider == null || !adStrategyProvider.isHasRequest()) {
            AdReportScheduler.getInstance().sendData(context, sendDataCallback);
        } else {
            // 微媒云退出和数据上报都完成后才回调
            final int[] counts = new int[1];
            adStrategyProvider.exit(new Runnable() {
                @Override
                public void run() {
                    counts[0]++;
                    if (counts[0] == 2) {
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                }
            });
            AdReportScheduler.getInstance().sendData(context, new ISendDataCallback() {
                @Override
                public void onFinish() {
                    counts[0]++;
                    if (counts[0] == 2) {
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                }
            });
        }
    }

    /**
     * app进入后台时上报数据
     *
     * @param context 上下文
     */
    public static void sendDataOnBackground(Context context) {
        // Does nothing outside the main process; the send is started with no completion callback.
        if (ProcessUtils.isMainProcess(context)) {
            AdReportScheduler.getInstance().sendData(context, null);
        }

    }


    /**
     * 微媒云点击
     *
     * @param appId             应用Id
     * @param adClickCallBack 回调监听
     */
    public static void weMediaClick(String appId, AdNativeContentBean.IWeMediaClickCallback adClickCallBack) {
        // With no WEMEDIA provider the click is silently dropped and the callback is never called.
        IWeMediaProvider weMediaProvider = getWeMediaProvider(JalnoRenAd.getInstance().getContext());
        if (weMediaProvider != null) {
            weMediaProvider.clickApp(appId, adClickCallBack);
        }
    }

    /**
     * 微媒云曝光
     *
     * @param appId 应用Id
     */
    public static void weMediaShow(String appId) {
        // With no WEMEDIA provider the exposure is silently dropped.
        IWeMediaProvider weMediaProvider = getWeMediaProvider(JalnoRenAd.getInstance().getContext());
        if (weMediaProvider != null) {
            weMediaProvider.exposureApp(appId);
        }
    }

    /**
     * Adds the placement's id once for each WEMEDIA unit it holds. A null or empty unit list adds
     * nothing, and a non-numeric id is printed and skipped.
     */
    private static void getWeMediaId(List<Integer> integerArrayList, AdPlacement adPlacement) {
        if (adPlacement == null || adPlacement.getAdUnitList() == null || adPlacement.getAdUnitList().isEmpty()) {
            return;
        }
        for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
            if (adUnit == null || adUnit.getAdProviderType() == null) {
                continue;
            }
            if (adUnit.getAdProviderType() == AdProviderType.WEMEDIA) {
                try {
                    integerArrayList.add(Integer.valueOf(adPlacement.getPlacementId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 主动删除下载记录
     *
     * @param context    上下文
     * @param downloadId 下载id
     * @param taskUid    任务uid
     */
    public static void deleteDownloadBean(Context context, int downloadId, long taskUid) {
        // A null context deletes nothing; otherwise the DAO is got from the database helper
        // singleton for this context, as in the other download methods.
        if (context == null) {
            return;
        }
        DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
        downloadDao.delete(downloadId, taskUid);
    }

    /**
     * 更新下载bean
     *
     * @param context          上下文
     * @param downloadRecordId 主键id
     * @param values           更新内容
     */
    public static void updateAdDownloadBean(Context context, long downloadRecordId, ContentValues values) {
        // A null context leaves the record unchanged.
        if (context == null) {
            return;
        }
        DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
        downloadDao.updateAdDownloadBean(downloadRecordId, values);
    }

    /**
     * 查询下载信息
     *
     * @param context    上下文
     * @param downloadId 下载id
     * @param adId       对应广告的广告id
     * @param imei       设备id
     * @return context为空时返回null，否则返回查询结果
     */
    public static AdDownloadBean queryAdDownloadBean(Context context, int downloadId, String adId, String imei) {
        // A null context returns null, so callers must check for it.
        if (context == null) {
            return null;
        }
        DownloadDao mDownloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
        return mDownloadDao.queryAdDownloadBean(downloadId, adId, imei);
    }

    /**
     * 查询所有的下载信息
     *
     * @return 所有的下载信息
     */
    public static List<AdDownloadBean> queryAllDownloadBean(Context context) {
        // A null context returns a new empty list rather than null.
        if (context == null) {
            return new ArrayList<>();
        }
        DownloadDao mDownloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
        return mDownloadDao.queryAll();
    }

    /**
     * 插入下载信息
     *
     * @param context  上下文
     * @param adId     对应广告的广告id
     * @param tag      标记
     * @param fileSize 文件大小
     * @param filePath 下载后的文件绝对路径
     * @param mimeType 文件mimeType，如果是apk，mimeType=application/vnd.android.package-archive
     * @param sdBean   系统下载bean
     * @return context为空时返回-1，否则返回插入结果
     */
    public static long insertDownloadBean(Context context, int adId, String tag,
                                          long fileSize, String filePath, String mimeType,
                                          SystemDownloadBean sdBean) {
        // A null context returns -1 and inserts nothing.
        if (context == null) {
            return -1L;
        }
        DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
        return downloadDao.insert(adId, tag, fileSize, filePath, mimeType, sdBean);
    }

    @Deprecated
    private static void deteleOldDatabase(final Context context) {
        // Deletes the two named database files on a worker thread; any Exception or Error is only
        // printed.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.deleteDatabase("advertisement.db");
                    context.deleteDatabase("advertisement2.db");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据个性化信息选项便捷设置个性化策略
     *
     * @param isAllowAdTrack 是否允许个性化广告
     * @param context        上下文
     */
    public static void updatePersonalData(Context context, boolean isAllowAdTrack) {
        // A null context returns without change; the core is given the application context.
        if (context == null) {
            return;
        }
        Context c = context.getApplicationContext();
        JalnoRenAd.getInstance().updatePersonalData(c, isAllowAdTrack);
    }

    /**
     * 更新 限制第三方广告配置
     *
     * @param limitThirdAd 是否限制三方广告
     */
    public static void updateLimitThirdAd(boolean limitThirdAd) {
        JalnoRenAd.getInstance().updateLimitThirdAd(limitThirdAd);
    }

    /**
     * 开启各个sdk的自测试工具
     * 包含穿山甲和广点通的自测工具
     *
     * @param context         上下文
     * @param adProviderType 哪家SDK
     */
    public static void startAdTools(Context context, AdProviderType adProviderType) {
        // A null provider type or context returns without showing any toast.
        if (adProviderType == null||context==null){
            return;
        }
        if (adProviderType ==  AdProviderType.CSJ) {
            try {
                // This toast is posted before the launch is attempted, so it is shown whether or
                // not the launch succeeds; if it fails, a second toast follows.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "需要初始化穿山甲SDK后才能进入", Toast.LENGTH_SHORT).show();
                    }
                });
                // The tools screen is found by class name through the context's class loader, so
                // this class compiles without the tools library; when the class is absent, the
                // exception is caught and the fallback toast is shown.
                Intent intent = new Intent(context, context.getClassLoader().loadClass("com.bytedance.tools.ui.ToolsActivity"));
                // FLAG_ACTIVITY_NEW_TASK is needed because the given context need not be an
                // Activity, and Android requires a new task to start an activity from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "未接入穿山甲自测工具，仅debug版本支持", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (adProviderType == AdProviderType.GDT) {
            // GDT follows the same steps as CSJ: a toast first, then a launch by class name, then
            // a fallback toast if the class cannot be loaded.
            try {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "需要初始化广点通SDK后才能进入", Toast.LENGTH_SHORT).show();
                    }
                });
                Intent intent = new Intent(context, context.getClassLoader().loadClass("com.qq.e.union.tools.ToolsActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "未接入广点通自测工具，仅debug版本支持", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Any other provider type only gets a toast with its name.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, (adProviderType != null ? adProviderType.getName() : "") + " 没有自测工具", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called only in debug mode. It sorts the placements in place by their numeric id, ascending,
     * and an id that does not parse compares as equal. Example: ids "3" and "12" give 3 - 12 = -9,
     * so "3" comes first.
     */
    private static void print(AdAllPlacement adAllPlacements) {
        if (adAllPlacements != null && adAllPlacements.getPlaces() != null) {
            try {

                Collections.sort(adAllPlacements.getPlaces(), new Comparator<AdPlacement>() {
                    @Override
                    public int compare(AdPlacement adPlacement1, AdPlacement adPlacement2) {
                        int placementId1;
                        int placementId2;
                        int result;
                        try {
                            placementId1 = Integer.parseInt(adPlacement1.getPlacementId());
                            placementId2 = Integer.parseInt(adPlacement2.getPlacementId());
                            result = placementId1 - placementId2;
                        } catch (Exception e) {
                            result = 0;
                            e.printStackTrace();
                        }
                        return result;
                    }
                });
                for (AdPlacement adPlacement : adAllPlacements.getPlaces()) {
                    if (adPlacement == null) {
                        continue;
                    }
                    List<AdPlacement.AdUnit> adUnits = adPlacement.getAdUnitList();
                    if (adUnits != null && !adUnits.isEmpty()) {
                        Collections.sort(adUnits, new Comparator<AdPlacement.AdUnit>() {
                            @Override
                            public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                                // Null units compare as equal. Bidding-type-2 units go before all
                                // others. Within the same group, higher price comes first.
                                // Example: prices 1.5 and 2.25 give 2250 - 1500 = 750, so the 2.25
                                // unit comes first; differences under 0.001 truncate to 0 and
                                // count as equal.
                                if (o1 == null || o2 == null) {
                                    return 0;
                                }
                                if (o1.getBiddingType() != 2 || o2.getBiddingType() != 2) {
                                    if (o1.getBiddingType() == 2) {
                                        return -1;
                                    }
                                    if (o2.getBiddingType() == 2) {
                                        return 1;
                                    }
                                }
                                return (int) (o2.getPrice() * 1000f - o1.getPrice() * 1000f);
                            }
                        });
                        AdPlacement finalAdPlacement = adPlacement;
                        // The formatted JSON is built inside a lambda and passed to LogUtil,
                        // tagged with the placement id.
                        LogUtil.iP(adPlacement.getPlacementId(), "Config", () -> formatPlacementLog(finalAdPlacement));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String formatPlacementLog(AdPlacement finalAdPlacement) {
        return "getAds:\n" + JsonUtil.getJsonFormatString(finalAdPlacement.toJson().toString());
    }

    /**
     * Applies server config items to static fields and preferences. Each value is parsed as a JSON
     * object and matched on its code, and unknown codes are ignored. An item with an empty code or
     * value is skipped, and a value that is not valid JSON only skips that item.
     */
    private static void setGlobalParam(Context applicationContext, AdAllPlacement adAllPlacement) {
        if (adAllPlacement == null || adAllPlacement.getConfigInfos() == null) {
            return;
        }
        try {
            for (ConfigSettingInfo configSettingInfo : adAllPlacement.getConfigInfos()) {
                String configName = configSettingInfo.getConfigCode();
                String configValue = configSettingInfo.getConfigValue();
                if (TextUtils.isEmpty(configName) || TextUtils.isEmpty(configValue)) {
                    continue;
                }
                try {
                    JSONObject jsonObject = new JSONObject(configValue);
                    switch (configName) {
                        case "PddUrl":
                            // The stored URL is replaced only by a non-empty link, so a missing
                            // link keeps the earlier value.
                            String url = jsonObject.optString("link");
                            //这个参数不能为空
                            if (!TextUtils.isEmpty(url)) {
                                GlobalParam.pdd_url = url;
                            }
                            break;
                        case "MaterialCollect":
                            // Missing keys read as false and 0, so an item without "enable" turns
                            // collection off.
                            boolean enable = jsonObject.optBoolean("enable");
                            int rate = jsonObject.optInt("rate");
                            MaterialInfoFactory.collectEnable = enable;
                            MaterialInfoFactory.collectRate = rate;
                            break;
                        case "CsjDisableMultiProcess":
                            int isMultiProcess = jsonObject.optInt("isMultiProcess");
                            // Only exactly 1 sets the flag; any other value, including a missing
                            // key read as 0, clears it.
                            if (isMultiProcess == 1) {
                                GlobalParam.csj_disable_supportMultiProcess = true;
                            } else {
                                GlobalParam.csj_disable_supportMultiProcess = false;
                            }
                            break;
                        case "ThreadPoolOptimize":
                            int maximumPoolSize = jsonObject.optInt("maximumPoolSize");
                            int keepAliveTime = jsonObject.optInt("keepAliveTime");
                            // Written to the "babybusadsdk" preferences instead of a static field,
                            // so the values survive restarts; missing keys store 0.
                            SPUtil.putInt(applicationContext, "babybusadsdk", "maximumPoolSize", maximumPoolSize);
                            SPUtil.putInt(applicationContext, "babybusadsdk", "keepAliveTime", keepAliveTime);
                            break;
                        case "BannerIntervalByDisableAutoRefresh":
                            boolean bannerIntervalByDisableAutoRefresh_enable = jsonObject.optBoolean("enable");
                            int bannerIntervalByDisableAutoRefresh_minute = jsonObject.optInt("minute");
                            // A missing "enable" or "minute" key writes false or 0 to GlobalParam.
                            GlobalParam.bannerInvalidEnable = bannerIntervalByDisableAutoRefresh_enable;
                            GlobalParam.bannerInvalidMinute = bannerIntervalByDisableAutoRefresh_minute;
                            break;
                        case "BANNER_DISABLE_RETRY":
                            boolean bannerDisableRetry_disable = jsonObject.optBoolean("disable");
                            int bannerDisableRetry_cooldown = jsonObject.optInt("cooldown");
                            // A missing "disable" or "cooldown" key writes false or 0.
                            GlobalParam.bannerDisableRetry = bannerDisableRetry_disable;
                            GlobalParam.bannerRetryCooldown = bannerDisableRetry_cooldown;
                            break;
                        case "INTERSTITIAL_RETRY_NUMBER":
                            // A missing "number" key sets the retry count to 0.
                            GlobalParam.interstitialRetryNumber = jsonObject.optInt("number");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
