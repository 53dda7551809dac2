/*
 * Entry point the host app drives for the recommendation SDK. init checks the config and then sets
 * up shared singletons: network, download, database content URIs, the stats reporter, broadcast
 * receivers, the installed-package cache, the place request registry, and the operational and
 * default-data modules. Every other public method except getConfig returns early until init
 * finishes and sets isInit, so init must come first. setRequestPlacesInfo and getData share
 * PlaceRequestRegistry. Only registered place ids are served, and per-place state lets one
 * operational request serve many waiting tasks. exit unregisters the receivers that init
 * registered and passes the exit listener to the stats reporter.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import a.a.a.a.a.b.InstalledPackageCache;
import a.a.a.a.a.b.AudioPlaybackManager;
import a.a.a.a.a.b.RequestListTypeToken;
import a.a.a.a.a.b.PlaceConfigCache;
import a.a.a.a.a.b.PlaceRequestTask;
import a.a.a.a.a.b.ClickActionHandler;
import a.a.a.a.a.b.PlaceRequestRunnable;
import a.a.a.a.a.b.AppConfig2;
import a.a.a.a.a.b.PlaceRequestRegistry;
import a.a.a.a.a.b.PlaceCallbackRunnable;
import a.a.a.a.a.b.PlaceRequestCallback;
import a.a.a.a.a.b.PlaceRequestState;
import a.a.a.a.a.b.ExitReportRunnable;
import a.a.a.a.a.b.StatsReporter;
import a.a.a.a.a.b.ReportDbRunnable;
import a.a.a.a.a.b.BlackListManager;
import a.a.a.a.a.b.BlackListConverter;
import a.a.a.a.a.b.WorkRunnable;
import a.a.a.a.a.c.b.DatabaseKeyProvider;
import a.a.a.a.a.c.b.DownloadDatabase;
import a.a.a.a.a.h.ReceiverRegistry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemDownloadReceiver;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemInstallOrRemoveReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分发模块对内的总管理类（对外的统一接口类）
 */
public class WMRCoreImpl implements IWMRCore {
    // debug环境服务端是否返回默认数据(通过命令行设置是否返回：adb shell setprop debug.wmr.jalnoren.mode 1)
    public static final String PROP_TEST_MODE = "debug.wmr.jalnoren.mode";
    // 设置日志显示（通过命令行设置是否Log：adb shell setprop debug.wmr.jalnoren.log.mode 1）
    public static final String PROP_LOG_MODE = "debug.wmr.jalnoren.log.mode";
    // 设置请求Http协议还是Https协议（通过命令行设置请求Http协议还是Https协议：adb shell setprop debug.wmr.jalnoren.http.mode 1）
    public static final String PROP_HTTP_MODE = "debug.wmr.jalnoren.http.mode";

    /**
     * Created eagerly; getInstance returns this shared instance.
     */
    public static WMRCoreImpl INSTANCE = new WMRCoreImpl();

    /**
     * These three flags are set by initProp on a worker thread, so they read false until that task
     * has run.
     */
    public boolean isTestDefaultData;
    public boolean isHttpMode;
    public boolean isDownloadAppMode;
    /**
     * Set only at the very end of init; isNotInit checks it to gate every public entry.
     */
    public boolean isInit;
    /**
     * init replaces this with the caller's config; before that, getConfig lazily creates a default
     * one.
     */
    public WMRConfig mConfig;

    public static WMRCoreImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 获取配置类
     */
    @Override
    public WMRConfig getConfig() {
        // Lazy creation means getConfig never returns null, even before init.
        if (mConfig == null) {
            mConfig = new WMRConfig();
        }
        return mConfig;
    }

    @Override
    public void prepareCacheData(List<Integer> placeIds) {
        if (isNotInit()) {
            return;
        }
        WMRLog.i("WMR_CORE", "prepareCacheData");
    }

    public String getPackageName() {
        return getConfig().getContext().getPackageName();
    }

    /**
     * 获取sdkVersionName版本号
     */
    @Override
    public String getSDKVersion() {
        return "1.4.2";
    }

    public boolean isScreenVertical() {
        return getConfig().isScreenVertical();
    }

    /**
     * 初始化
     *
     * @param config 配置类
     */
    @Override
    public void init(WMRConfig config) {
        // A second call is ignored even when it passes a different config; the first config stays
        // in force.
        if (isInit) {
            WMRLog.t("WMR_CORE", "已初始化");
            return;
        }
        // An invalid config shows a toast and leaves isInit false, so a later init with a valid
        // config can still succeed.
        if (isErrorConfig(config)) {
            return;
        }
        initSDK(config);

        // Must run before initProp and the later posts to the work and db threads, which all go
        // through WMRThreadUtil.
        WMRThreadUtil.init();

        initProp();

        NetworkImpl.getInstance().init(config);
        DownloadImpl.getInstance().init(config);
        DatabaseKeyProvider databaseKeyProvider = DatabaseKeyProvider.getInstance();
        DownloadDatabase downloadDatabase = DownloadDatabase.getInstance();
        String packageName = config.getContext().getPackageName();
        downloadDatabase.reportDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_data");
        downloadDatabase.reportMultiDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_multi_data");
        downloadDatabase.downloadDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/download_data");
        databaseKeyProvider.context = config.getContext();
        StatsReporter statsReporter = StatsReporter.getInstance();
        statsReporter.config = config;
        // The reporter receives the config before its database task is queued on the db thread.
        WMRThreadUtil.postDbWorkThread(new ReportDbRunnable(statsReporter));
        ReceiverRegistry receiverRegistry = ReceiverRegistry.Holder.INSTANCE;
        Context context = config.getContext();
        // If registration throws, the error is printed and init continues, and no registry entry
        // is stored for exit to clean up.
        try {
            SystemDownloadReceiver downloadReceiver = new SystemDownloadReceiver();
            IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
            downloadFilter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            context.registerReceiver(downloadReceiver, downloadFilter);
            SystemInstallOrRemoveReceiver installReceiver = new SystemInstallOrRemoveReceiver();
            IntentFilter installFilter = new IntentFilter();
            installFilter.addAction("android.intent.action.PACKAGE_ADDED");
            // PACKAGE_ADDED broadcasts carry a package: data URI, so without this scheme the
            // filter would match none of them.
            installFilter.addDataScheme("package");
            context.registerReceiver(installReceiver, installFilter);
            // Stored under the key exit looks them up by, so exit unregisters them.
            ArrayList receivers = new ArrayList<>();
            receivers.add(downloadReceiver);
            receivers.add(installReceiver);
            receiverRegistry.receiverMap.put(context.getClass().getName() + "-" + context.hashCode(), receivers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InstalledPackageCache installedPackageCache = InstalledPackageCache.getInstance();
        installedPackageCache.config = config;
        // The installed-package cache is filled on the work thread after receiving the config.
        WMRThreadUtil.postWorkThread(new WorkRunnable(installedPackageCache));
        PlaceRequestRegistry registry = PlaceRequestRegistry.INSTANCE;
        // Starts empty, so if nothing was saved or parsing fails, getData rejects every place
        // until setRequestPlacesInfo is called.
        registry.requestPlaceIds = new ArrayList<>();
        String lastRequestData = WMRSPUtil.getString(BlackListConverter.getContext(), "babybuswmrsdk_config", "LAST_REQUEST_LIST", "");
        if (!TextUtils.isEmpty(lastRequestData)) {
            WMRLog.i("WMR_CORE", "lastRequestData：" + lastRequestData);
            try {
                // Restores the list saved under LAST_REQUEST_LIST; if parsing throws, the empty
                // list set above remains.
                registry.requestPlaceIds = (List) WMRGsonUtil.getGson().fromJson(lastRequestData, new RequestListTypeToken(registry).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OperationalImpl.getInstance().init(config);
        DefaultDataImpl.getInstance().init(config);

        // Set only after every step has run; an exception from any unguarded step above leaves the
        // SDK uninitialised.
        isInit = true;
    }


    /**
     * app成功曝光
     *
     * @param data 曝光的图标数据
     */
    @Override
    public void exposureApp(String data) {
        if (isNotInit()) {
            return;
        }
        StatsReporter statsReporter = StatsReporter.getInstance();
        String message;
        // Empty data is only logged, and nothing is reported.
        if (TextUtils.isEmpty(data)) {
            message = "stats: data is empty";
        } else {
            RecommendsBean recommendsBean = WMRGsonUtil.getGson().fromJson(data, RecommendsBean.class);
            if (recommendsBean != null) {
                WMRLog.i("WMR_数据上报", "stateDataFromOutside recommendsBean:" + WMRGsonUtil.getGson().toJson(recommendsBean));
                StatsBean statsBean = new StatsBean();
                // A view count of 1 marks the report as an exposure rather than some other event.
                statsBean.setView(1);
                statsReporter.reportStats(recommendsBean, statsBean);
                return;
            }
            message = "stateDataFromOutside recommendsBean is null";
        }
        WMRLog.i("WMR_数据上报", message);
    }

    /**
     * 点击app
     *
     * @param data         点击的数据
     * @param referrerData 点击结果的回调
     */
    @Override
    public void clickApp(RecommendsData data, IClickActionCallback referrerData) {
        if (isNotInit()) {
            return;
        }
        // makes sure the click handler instance exists
        ClickActionHandler.getInstance();
        // The bean's checkIsJumpMarket runs before the bean is logged and handed to the app
        // callback together with the caller's result callback.
        if (data != null && data.getRecommendsBean() != null) {
            data.getRecommendsBean().checkIsJumpMarket();
            WMRLog.i("WMR_数据上报", "clickAction stateDataFromOutside recommendsBean:"
                    + WMRGsonUtil.getGson().toJson(data.getRecommendsBean()));
            data.getIRecommendsAppCallback().onClick(data.getRecommendsBean(), referrerData);
        } else {
            WMRLog.i("WMR_点击", "clickAction data is null");
        }
    }

    /**
     * 切换进入后台时调用接口。
     */
    @Override
    public void intoBackground() {
        if (isNotInit()) {
            return;
        }
        StatsReporter statsReporter = StatsReporter.getInstance();
        WMRLog.i("WMR_数据上报", "进入后台");
        // Cached stats are uploaded first, then the audio manager is told the app went to the
        // background.
        statsReporter.uploadCacheData();
        AudioPlaybackManager audioPlaybackManager = AudioPlaybackManager.getInstance();
        WMRLog.i("WMR_音频播放", "进入后台");
        audioPlaybackManager.onIntoBackground();
    }

    /**
     * 从后台切换前台时调用接口。
     */
    @Override
    public void fromBackground() {
        if (isNotInit()) {
            return;
        }
        // Only makes sure the reporter instance exists, then logs; nothing is uploaded or resumed.
        StatsReporter.getInstance();
        WMRLog.i("WMR_数据上报", "返回前台");
    }

    /**
     * 退出场景调用接口，将缓冲数据上报。
     *
     * @param listener 主工程实现退出逻辑
     */
    @Override
    public void exit(IWMRExitListener listener) {
        if (isNotInit()) {
            return;
        }
        ReceiverRegistry receiverRegistry = ReceiverRegistry.Holder.INSTANCE;
        Context context = getConfig().getContext();
        try {
            // Rebuilt exactly as init built it (context class name, "-", context hashCode), so it
            // matches only when getConfig returns the same context object.
            String key = context.getClass().getName() + "-" + context.hashCode();
            List<BroadcastReceiver> receivers = receiverRegistry.receiverMap.get(key);
            if (receivers != null) {
                boolean removed = false;
                Iterator<BroadcastReceiver> iterator = receivers.iterator();
                while (iterator.hasNext()) {
                    BroadcastReceiver receiver = iterator.next();
                    // Only the two receiver types that init registered are unregistered; any other
                    // receiver in the list stays.
                    if (!(receiver instanceof SystemDownloadReceiver)
                            && !(receiver instanceof SystemInstallOrRemoveReceiver)) {
                        continue;
                    }
                    removed = true;
                    context.unregisterReceiver(receiver);
                    iterator.remove();
                }
                // The map entry is dropped once any receiver was unregistered, so a second exit
                // finds nothing to remove.
                if (removed) {
                    receiverRegistry.receiverMap.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatsReporter statsReporter = StatsReporter.getInstance();
        statsReporter.exitListener = listener;
        WMRLog.i("WMR_数据上报", "退出应用");
        // The listener is stored on the reporter before the thread starts. The exit report then
        // runs on its own thread while uploadCacheData runs on the caller's thread.
        new Thread(new ExitReportRunnable(statsReporter)).start();
        statsReporter.uploadCacheData();
    }

    /**
     * 设置需要请求的广告位
     *
     * @param placeIds 广告位list
     */
    @Override
    public void setRequestPlacesInfo(List<Integer> placeIds) {
        if (isNotInit()) {
            return;
        }
        WMRLog.i("WMR_CORE", "setRequestPlacesInfo:" + WMRGsonUtil.getGson().toJson(placeIds));
        PlaceRequestRegistry registry = PlaceRequestRegistry.INSTANCE;
        // The list is replaced before the request runnable is queued, so getData calls made in the
        // meantime already accept these ids. The same list object goes to the runnable.
        registry.requestPlaceIds = placeIds;
        WMRThreadUtil.postWorkThread(new PlaceRequestRunnable(registry, placeIds));
    }

    /**
     * 获取数据，参数可配置化
     *
     * @param config   配置类
     * @param callback 回调
     */
    @Override
    public void getData(PlaceConfig config, IGetDataCallback callback) {
        if (isNotInit()) {
            return;
        }
        WMRLog.i("WMR_CORE", "getData start:" + WMRGsonUtil.getGson().toJson(config));
        PlaceConfigCache placeConfigCache = PlaceConfigCache.getInstance();
        // The map is created on first use. The first config stored for a place id is kept, and
        // later configs with that id do not replace it.
        if (placeConfigCache.placeConfigMap == null) {
            placeConfigCache.placeConfigMap = new ConcurrentHashMap<>();
        }
        if (!placeConfigCache.placeConfigMap.containsKey(config.getPlaceId())) {
            placeConfigCache.placeConfigMap.put(config.getPlaceId(), config);
        }
        PlaceRequestRegistry registry = PlaceRequestRegistry.INSTANCE;
        int placeId = config.getPlaceId();
        // A place missing from the request list is logged only, and the callback is never invoked
        // for it.
        if (WMRCollectionUtil.isEmpty(registry.requestPlaceIds)
                || !registry.requestPlaceIds.contains(Integer.valueOf(placeId))) {
            WMRLog.i("WMR_CORE", "不在请求位置中：" + config.getPlaceId());
        } else {
            PlaceRequestState state;
            // The first getData for a place creates its state holding that config; later configs
            // for the same place are not added to placeConfigs.
            if (!registry.placeStates.containsKey(config.getPlaceId())) {
                state = new PlaceRequestState();
                ArrayList<PlaceConfig> placeConfigs = new ArrayList<>();
                placeConfigs.add(config);
                state.placeConfigs = placeConfigs;
                registry.placeStates.put(config.getPlaceId(), state);
            } else {
                state = registry.placeStates.get(config.getPlaceId());
            }
            PlaceRequestTask task = new PlaceRequestTask(registry, config, callback);
            // Locking on the per-place state makes the status check and update atomic, so
            // concurrent getData calls for one place send at most one operational request.
            synchronized (state) {
                int status = state.status;
                // A status of 2 runs the task at once; otherwise the task waits for the place's
                // operational request, which is sent here (status 1) unless one is in flight.
                if (status == 2) {
                    // The task runs on the calling thread while the state lock is still held.
                    task.run();
                } else {
                    PlaceCallbackRunnable callbackRunnable = new PlaceCallbackRunnable(state, task);
                    // A status of 1 means the request for this place is still in flight, so the
                    // task waits until the request's callback runs it.
                    if (state.status == 1) {
                        state.waitingRunnables.add(callbackRunnable);
                    } else {
                        state.status = 1;
                        // This call's own task goes to the request callback instead of the waiting
                        // list, while later callers queue in waitingRunnables.
                        OperationalImpl.getInstance().request(state.placeConfigs,
                                new PlaceRequestCallback(state, callbackRunnable));
                    }
                }
            }
        }
    }

    /**
     * 更新黑名单
     */
    @Override
    public void updateBlackList(RecommendsBean recommendsBean) {
        if (isNotInit()) {
            return;
        }
        // Double-checked creation under the class lock, so concurrent first calls share one
        // BlackListManager.
        if (BlackListManager.instance == null) {
            synchronized (BlackListManager.class) {
                if (BlackListManager.instance == null) {
                    BlackListManager.instance = new BlackListManager();
                }
            }
        }
        BlackListManager blackListManager = BlackListManager.instance;
        // Removing the pending update and reposting it 500 ms later debounces the calls. For
        // example, calls at 0, 200 and 400 ms lead to one update at about 900 ms.
        WMRThreadUtil.removeUiThread(blackListManager.updateRunnable);
        List<RecommendsBean> idleList;
        // 两个列表交替使用，新数据存入当前闲置的列表
        if (blackListManager.isListABusy) {
            WMRLog.i("WMR_黑名单处理", "b列表闲置，存入b列表");
            idleList = blackListManager.listB;
        } else {
            WMRLog.i("WMR_黑名单处理", "a列表闲置，存入a列表");
            idleList = blackListManager.listA;
        }
        idleList.add(recommendsBean);
        WMRThreadUtil.postUiThread(blackListManager.updateRunnable, 500L);
    }


    private void initSDK(WMRConfig config) {
        WMRLog.t("WMR_CORE", "初始化");
        // The config is stored first because getConfig is read on the next line and in the final
        // log.
        this.mConfig = config;
        WMRBaseConfig.setDebug(getConfig().isDebug());
        AppConfig2 appConfig = AppConfig2.getInstance();
        appConfig.sourceAppId = config.getBusinessId();
        WMRLog.i("WMR_源数据", "sourceAppId:" + appConfig.sourceAppId);
        // Activation time is the wall-clock moment of this init, in milliseconds.
        appConfig.activationTime = System.currentTimeMillis();
        appConfig.runEnvironment = config.getRunEnvironment();
        appConfig.channel = config.getChannel();
        appConfig.packageName = config.getContext().getPackageName();
        try {
            int versionCode = config.getContext().getPackageManager().getPackageInfo(appConfig.packageName, 0).versionCode;
            appConfig.versionName = config.getContext().getPackageManager().getPackageInfo(appConfig.packageName, 0).versionName;
            // The ad tag goes to the host UI only when the stored flag is on (true by default) and
            // a callback is set. The text defaults to the stored value or "广告". A lookup failure
            // is printed and init continues.
            boolean isShowAdTag = WMRSPUtil.getBoolean(config.getContext(), "babybuswmrsdk_config", "WMR_IS_SHOW_AD_TAG", true);
            if (isShowAdTag && null != config.getCallback()) {
                String adTag = WMRSPUtil.getString(config.getContext(), "babybuswmrsdk_config", "WMR_AD_TAG_TEXT", "广告");
                HashMap<String, String> adTagMap = new HashMap<>();
                adTagMap.put("adTagText", adTag);
                config.getCallback().updateUiData(adTagMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WMRLog.i("WMR_CORE", "设置配置信息:" + getConfig().showInfo());
        WMRLog.i("WMR_CORE", "SDK版本号:1.4.2");
    }

    private void initProp() {
        // The log flag is read synchronously so the logs that follow already obey it; the other
        // properties are read later on the work thread.
        boolean isShowLog = TextUtils.equals(BlackListConverter.getProp(PROP_LOG_MODE), "1");
        WMRBaseConfig.setShowLog(isShowLog);
        WMRLog.i("WMR_CORE", "isShowLog:" + isShowLog);

        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                String testModeStr = BlackListConverter.getProp(PROP_TEST_MODE);
                // A test mode of "1" selects default data and "2" selects download-app mode; any
                // other value, or none, leaves both false.
                isTestDefaultData = TextUtils.equals(testModeStr, "1");
                WMRLog.i("WMR_CORE", "isTestDefaultData:" + isTestDefaultData);
                isDownloadAppMode = TextUtils.equals(testModeStr, "2");
                WMRLog.i("WMR_CORE", "isDownloadAppMode:" + isDownloadAppMode);
                String isHttp = BlackListConverter.getProp(PROP_HTTP_MODE);
                isHttpMode = TextUtils.equals(isHttp, "1");
                WMRLog.i("WMR_CORE", "isHttpMode:" + isHttpMode);
            }
        });
    }


    /**
     * Logs and returns true until init has completed.
     */
    private boolean isNotInit() {
        if (!isInit) {
            WMRLog.t("WMR_CORE", "Core SDK未初始化");
            return true;
        }
        return false;
    }

    /**
     * Only the first failing check is reported, in this order: null config, empty channel, product
     * id, business id. For example, an empty channel with business id 0 toasts only the channel
     * message.
     */
    private boolean isErrorConfig(WMRConfig config) {
        String message = "";
        if (config == null) {
            message = "wmrConfig不能为空";
        } else if (TextUtils.isEmpty(config.getChannel())) {
            message = "渠道channel不能为空";
        } else if (isErrorParam(config.getAiolosProductId())) {
            message = "AiolosProductId获取异常";
        } else if (isErrorParam(config.getBusinessId())) {
            message = "BusinessId获取异常";
        }

        if (TextUtils.isEmpty(message)) {
            return false;
        } else {
            WMRToastUtil.showToast(message);
            return true;
        }
    }

    /**
     * Zero and negative ids are both rejected; only positive ids pass.
     */
    private boolean isErrorParam(int id) {
        return id <= 0;
    }

    public boolean isTestDefaultData() {
        return isTestDefaultData;
    }

    public boolean isHttpMode() {
        return isHttpMode;
    }

    public boolean isDownloadAppMode() {
        return isDownloadAppMode;
    }
}
