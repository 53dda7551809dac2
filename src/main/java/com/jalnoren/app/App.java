package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalnoren.ad.PluginManager;
import com.jalnoren.base.PluginLifecycle;
import com.jalnoren.download.ApkDownloader;
import com.jalnoren.download.ApkInstaller;
import com.jalnoren.util.PreferenceUtil;
import com.jalnoren.util.SharedPrefs;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.unity.BBUnityConfig;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.ds.DebugSystemHelper;

import jonathanfinerty.once.Once;

/**
 * Application：初始化基础库与引擎，按 manifest 的 plugin_* 创建模块并驱动模块生命周期
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String PLUGIN_KEY_PREFIX = "plugin_";
    private static App app;
    /**
     * 应用初始化完成（onCreate 执行完）
     */
    public static boolean initialized;
    /**
     * 国际版（带有 Google Play 内购模块）
     */
    public static boolean isOverseas;
    private static PhoneConf phoneConf;
    private static GameConf gameConf;
    private static final DebugConfig DEBUG_CONFIG = new DebugConfig();
    private static ScreenInfo screenInfo;
    private static AnalyticsInfo analyticsInfo;

    /**
     * 游戏主界面
     */
    public Activity mainActivity;
    /**
     * manifest 中 application 的 meta-data
     */
    public Bundle METADATA;
    /**
     * METADATA 的旧名
     */
    public Bundle configBundle;
    public String packName;
    /**
     * 游戏是否竖屏（meta-data SCREEN_VERTICAL）
     */
    public boolean isScreenVertical;
    /**
     * 为 true 时游戏界面不响应返回键
     */
    public boolean isLockGameBackPress;
    public boolean isFromWonderland;
    /**
     * 是否调试
     */
    public boolean debug;
    /**
     * debug 的另一名称
     */
    public boolean isDebug;
    /**
     * 当前处于前台（resumed）的界面，没有时为 null
     */
    public Activity currentPage;
    /**
     * 旧版游戏内 Banner（BannerManager）：游戏要求展示中、待恢复时重新加载、按广告状态换位置、公版
     */
    public boolean bannerShowing;
    public boolean pendingRefresh;
    public boolean bannerEnabled;
    public boolean publicVersion;
    /**
     * 第三方 Banner 开关的默认值："11" 为广告模块的 Banner（BannerController）
     */
    public String defaultThirdState = "11";
    public PreferenceUtil prefs = PreferenceUtil.getInstance();
    private final List<Activity> activities = new ArrayList<>();
    public Context context;
    /**
     * 通知栏图标用 drawable app_icon，否则用 icon
     */
    public boolean useAppIcon;
    /**
     * 请求卸载的应用包名，卸载界面返回时据此回调游戏
     */
    public String uninstallApk;
    /**
     * 渠道号（meta-data UMENG_CHANNEL），defaultChannel 为其旧名
     */
    public String channel;
    public String defaultChannel;
    public String versionStrNum;
    /**
     * 非空时 Toast 转到主线程显示
     */
    public Object switchValue;
    public boolean toastEnabled;
    /**
     * 与 SharedPrefs 同一个文件
     */
    public SharedPreferences sharedPreferences;
    /**
     * 设计尺寸（AutoLayout）到屏幕的缩放，screenScale 为横向缩放
     */
    public float scale;
    public float screenScale;
    /**
     * 文字缩放（与 scale 相同）
     */
    public float textScale;
    /**
     * 处于 started 状态的 YouTube 界面数
     */
    public int activityCount;
    /**
     * 按设计比例缩放后的内容区大小，及其在屏幕中居中时的边距
     */
    public int contentWidth;
    public int contentHeight;
    public int horizontalMargin;
    public int verticalMargin;
    /**
     * 存储根目录可写（钥匙串、家长中心缓存存于该处）
     */
    public static boolean is_can_use_sd;
    /**
     * 应用标识：本应用包名；getAppConfig() 给出的也是它
     */
    public String appKey;
    public int versionCode;
    /**
     * 屏幕密度
     */
    public float density;
    /**
     * 缓存已与其他进程同步；为 false 时家长中心每次读缓存前重新加载文件
     */
    public boolean isSynchronized;

    public static App get() {
        return app;
    }

    public static App getInstance() {
        return app;
    }

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static App getAppConfig() {
        return app;
    }

    public static ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    public static AnalyticsInfo getAnalyticsInfo() {
        return analyticsInfo;
    }

    public static Bundle getMetaData() {
        return app.METADATA;
    }

    public static PhoneConf getPhoneConf() {
        return phoneConf;
    }

    public static GameConf getGameConf() {
        return gameConf;
    }

    public static DebugConfig getDebugConfig() {
        return DEBUG_CONFIG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = this;
        BBHelper.setAppContext(this);
        try { DebugSystemHelper.INSTANCE.init(); } catch (ModuleExistException e) { e.printStackTrace(); }
        Once.initialise(this);
        BBModuleManager.init(this);
        packName = getPackageName();
        Bundle metaData = BBHelper.getAppMetaData();
        METADATA = metaData == null ? new Bundle() : metaData;
        configBundle = METADATA;
        debug = BBHelper.isDebug();
        isDebug = debug;
        isScreenVertical = METADATA.getBoolean("SCREEN_VERTICAL", false);
        phoneConf = new PhoneConf(getResources().getDisplayMetrics());
        gameConf = new GameConf(METADATA.getBoolean("CLOSE_ROTATE", false));
        channel = METADATA.getString("UMENG_CHANNEL", "");
        defaultChannel = channel;
        versionStrNum = BBHelper.getVersionName();
        versionCode = BBHelper.getVersionCode();
        appKey = packName;
        density = getResources().getDisplayMetrics().density;
        is_can_use_sd = BBHelper.isExternalStorageDirCanWrite();
        sharedPreferences = getSharedPreferences(SharedPrefs.prefsName, MODE_PRIVATE);
        analyticsInfo = new AnalyticsInfo(packName);
        initScreen();
        ApkDownloader.getInstance().init();
        ApkInstaller.getInstance().registerReceiver2();

        ErrorProcessStartLogic.enable(this);
        registerActivityLifecycleCallbacks(this);
        EngineManager.initGameStatusHandler();
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameExit() {
                new SendDataWhenExitLogic().sendData();
            }
        });
        BBUnityConfig.init();
        createModules();
        isOverseas = ApkUtil.isInternationalApp();
        AppModuleManager.get().initModules(this);
        PluginManager.getInstance().dispatchCreate();
        initialized = true;
    }

    /**
     * 按 AutoLayout 的设计尺寸（游戏方向）算缩放与内容区
     */
    private void initScreen() {
        int designWidth = isScreenVertical ? AutoLayout.getUiShortSide() : AutoLayout.getUiLongSide();
        int designHeight = isScreenVertical ? AutoLayout.getUiLongSide() : AutoLayout.getUiShortSide();
        int width = isScreenVertical ? phoneConf.getWidth() : phoneConf.getHeight();
        int height = isScreenVertical ? phoneConf.getHeight() : phoneConf.getWidth();
        screenScale = width / (float) designWidth;
        scale = Math.min(screenScale, height / (float) designHeight);
        textScale = scale;
        screenInfo = new ScreenInfo(scale);
        contentWidth = (int) (designWidth * scale);
        contentHeight = (int) (designHeight * scale);
        horizontalMargin = (width - contentWidth) / 2;
        verticalMargin = (height - contentHeight) / 2;
    }

    /**
     * 模块名 N 对应类 com.jalnoren.plugin.&lt;n 小写&gt;.Plugin&lt;N&gt;，模块在构造时自行注册
     */
    private void createModules() {
        for (String key : METADATA.keySet()) {
            if (!key.startsWith(PLUGIN_KEY_PREFIX)) {
                continue;
            }
            String name = METADATA.getString(key);
            try {
                Class<?> module = Class.forName("com.jalnoren.plugin." + name.toLowerCase() + ".Plugin" + name);
                // 旧式插件由 PluginManager 创建
                if (PluginLifecycle.class.isAssignableFrom(module)) {
                    continue;
                }
                module.getConstructor(Context.class).newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }

    /**
     * 记下界面（生命周期回调已记下的不重复记）
     */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public Activity getTopActivity() {
        return currentPage;
    }

    public Activity getCurAct() {
        return currentPage;
    }

    public Activity getCurrentActivity() {
        return currentPage;
    }

    /**
     * @return 存活的、toString() 为 name 的 Activity，没有时为 null
     */
    public Activity getActivityByString(String name) {
        for (Activity activity : activities) {
            if (activity.toString().equals(name)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentPage = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentPage == activity) {
            currentPage = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 从启动页重新启动应用
     */
    public void restart() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 屏幕尺寸（px）：width 为短边，height 为长边
     */
    public static class PhoneConf {
        private final int width;
        private final int height;

        PhoneConf(DisplayMetrics metrics) {
            width = Math.min(metrics.widthPixels, metrics.heightPixels);
            height = Math.max(metrics.widthPixels, metrics.heightPixels);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * 短边、长边的设计尺寸（AutoLayout 的单位）
         */
        public int getWidthUnit() {
            return Math.round(width / AutoLayout.getUnitSize());
        }

        public int getHeightUnit() {
            return Math.round(height / AutoLayout.getUnitSize());
        }
    }

    /**
     * 调试配置
     */
    public static class DebugConfig {
        /**
         * 全局日志：需要打印日志时开启
         */
        public boolean isGlobalLogEnabled() {
            return BBHelper.printLog();
        }
    }

    /**
     * 游戏配置
     */
    public static class GameConf {
        private final boolean closeRotate;

        GameConf(boolean closeRotate) {
            this.closeRotate = closeRotate;
        }

        /**
         * 横屏游戏是否锁定横屏（meta-data CLOSE_ROTATE）
         */
        public boolean isCloseRotate() {
            return closeRotate;
        }
    }

    /**
     * 屏幕适配信息
     */
    public static class ScreenInfo {
        private final float scale;

        ScreenInfo(float scale) {
            this.scale = scale;
        }

        public float getScale() {
            return scale;
        }
    }

    /**
     * 统计归因信息
     */
    public static class AnalyticsInfo {
        private final String utmTerm;

        AnalyticsInfo(String utmTerm) {
            this.utmTerm = utmTerm;
        }

        /**
         * 商店链接的 utm_term：本应用包名
         */
        public String getUtmTerm() {
            return utmTerm;
        }
    }
}
