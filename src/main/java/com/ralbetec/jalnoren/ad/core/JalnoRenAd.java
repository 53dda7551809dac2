/*
 * Routes each ad operation on this class to a per-platform provider. init stores the caller's
 * config in the one shared instance, swaps in demo IDs when the config asks for them, fills
 * default placement names and initializes each provider the loader can supply. After that, each
 * load, query, show, close, destroy, bidding and lifecycle call reads the provider type from its
 * ad-slot parameter and looks that provider up through AdProviderLoader with the Application held
 * by JalnoRenAdHelper, then forwards the call. Bad arguments are logged and answered with a plain
 * return, false or null. A missing provider makes load and bidding calls report failure to their
 * listener, and makes query and show calls return false or null. init should run first, because it
 * sets the shared config and the helper's Application context.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.VersionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 聚合广告工具类
 */
public class JalnoRenAd {

  /**
   * Config handed to providers by init and initAd, and read by the recorder getters and the device
   * callback. It starts as an empty AdConfig so initAd can work before init, and init replaces it
   * with the caller's object.
   */
  private AdConfig mAdConfig = new AdConfig();

  /** 单例工具类构造器构造 */
  private JalnoRenAd() {
    // The thread helper is prepared as soon as the singleton is built; init calls it again before
    // any provider work.
    ThreadHelper.init();
  }

  /** 单例实现 */
  private static class SingletonHolder {
    /**
     * The JVM runs this static initializer once, on the first access to the holder. Exactly one
     * instance is built, and only when getInstance is first called.
     */
    private static JalnoRenAd instance = new JalnoRenAd();
  }

  /**
   * 单例获取工具类入口
   *
   * @return 工具类
   */
  public static JalnoRenAd getInstance() {
    // The first call triggers SingletonHolder's class initialization; later calls return the same
    // object.
    return SingletonHolder.instance;
  }

  /** 初始化广告 */
  public void init(Application context, AdConfig adConfig) {
    // Start time for the cost figure logged as the last step of init.
    long startTime = System.currentTimeMillis();
    ThreadHelper.init();
    // The helper keeps the Application; getContext and getAdProvider read it later, so it must be
    // set before any routed call that goes through getAdProvider.
    JalnoRenAdHelper.init(context);
    DebugUtil.init();
    // Build and package details go to the platform log unconditionally, before the debug switches
    // are taken from the config.
    Log.i(
        "JalnoRenAd",
        "init packageName:"
            + (context != null ? context.getPackageName() : "")
            + ",versionName:"
            + "1.9.3"
            + ",versionCode:"
            + VersionUtil.getVersionCode("1.9.3")
            + ",release"
            + ",buildTime:"
            + "2023-08-16 08:57:59"
            + ",git_commit:"
            + "be2414908a4ea76ad49f3009963b586e41f121ab"
            + ",git_update:"
            + "'2023-08-07_10:57'"
            + ",git_branch:"
            + "master"
            + ",minify_enabled:"
            + true);
    // The null check only keeps this log line readable; the config itself is used directly in the
    // next lines.
    Log.i("JalnoRenAd", "init adConfig:" + (adConfig != null ? adConfig.toString() : ""));
    // From here the caller's own object is the shared config, so later changes the caller makes to
    // it are visible to this class and to the device callback.
    mAdConfig = adConfig;
    // Log switches are set before the demo-ID and provider steps, because those steps log through
    // LogUtil.
    LogUtil.setDebug(mAdConfig.isDebug() || mAdConfig.isLogcat());
    LogUtil.setIsDemoMode(mAdConfig.isDemoMode());
    // Demo IDs overwrite the real ones in place. This runs before the provider loop, so each
    // provider's init receives the substituted values.
    enableDemoId(adConfig);
    // Placement names are filled in only when the caller supplied none; they are also in place
    // before providers start.
    setPlacementDescMap(adConfig);
    // Each enum constant is tried in declaration order. The loader yields null for a type it
    // cannot supply, and such types are skipped without error.
    for (AdProviderType adProviderType : AdProviderType.values()) {
      if (adProviderType != null) {
        BaseAdProvider adProvider =
            AdProviderLoader.loadAdProvider(context, adProviderType);
        if (adProvider != null) {
          Log.i(
              "JalnoRenAd",
              "init ad in init() " + adProviderType.getName() + " version:" + adProvider.getVersion());
          // Each provider receives the Application and the same config object, already carrying
          // any demo substitutions and placement names.
          adProvider.init(context, adConfig);
        }
      }
    }
    // Elapsed time covers logging setup, demo substitution, placement defaults and every provider
    // init done in the loop.
    Log.i("JalnoRenAd", "init end, cost: " + (System.currentTimeMillis() - startTime) + " ms");
  }

  /** 单独初始化某个广告平台，不进行聚合初始化 */
  public void initAd(Context context, AdProviderType adProviderType, String appId) {
    // For platforms that need only an app ID; the key is passed on as null.
    initAd(context, adProviderType, appId, null);
  }

  /**
   * 单独初始化某个广告平台，不进行聚合初始化
   *
   * @param context 上下文
   * @param adProviderType 广告平台类型
   * @param appId 广告平台的AppId
   * @param appKey 广告平台的AppKey，可为null
   */
  public void initAd(Context context, AdProviderType adProviderType, String appId, String appKey) {
    LogUtil.i(JalnoRenAd::getInitAdStartMessage);
    // A null or empty appId ends the call after logging; the config and the providers are left
    // untouched.
    if (TextUtils.isEmpty(appId)) {
      LogUtil.i(JalnoRenAd::getInitAdEmptyAppIdMessage);
      return;
    }
    // Writes this one type's ID and key into the shared config. If init runs afterwards, mAdConfig
    // is replaced by the caller's object and this setting is not carried over.
    mAdConfig.setSingleAppId(adProviderType, appId, appKey);
    // Demo substitution runs again over the whole shared config, so with demo mode on, the ID just
    // set is replaced as well.
    enableDemoId(mAdConfig);
    // Unlike getAdProvider, this lookup uses the caller's context, and only this one provider is
    // initialized.
    BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
    if (adProvider != null) {
      adProvider.init(context, mAdConfig);
    }
  }

  // 开启demoId时，替换各广告平台的appId
  private void enableDemoId(AdConfig adConfig) {
    // Nothing changes unless the config asks for demo IDs for the app.
    if (adConfig.isUseDemoIdForApp()) {
      // The config is logged as it was, so the log shows each value before substitution.
      LogUtil.i(() -> getDemoIdOriginalConfigMessage(adConfig));
      // Each ID or key field is passed with its current value and provider type to AdIdManager,
      // and the returned value is written back into the same field; the mapping itself lives in
      // AdIdManager.
      adConfig.setBaiduAppId(AdIdManager.getAppId(adConfig.getBaiduAppId(), AdProviderType.BAIDU));
      adConfig.setCsjAppId(AdIdManager.getAppId(adConfig.getCsjAppId(), AdProviderType.CSJ));
      adConfig.setGdtAppId(AdIdManager.getAppId(adConfig.getGdtAppId(), AdProviderType.GDT));
      adConfig.setKsAppId(AdIdManager.getAppId(adConfig.getKsAppId(), AdProviderType.KS));
      adConfig.setToponAppId(AdIdManager.getAppId(adConfig.getToponAppId(), AdProviderType.TOPON));
      adConfig
          .setToponAppKey(AdIdManager.getAppKey(adConfig.getToponAppKey(), AdProviderType.TOPON));
      adConfig.setOppoAppId(AdIdManager.getAppId(adConfig.getOppoAppId(), AdProviderType.OPPO));
      adConfig.setVivoAppId(AdIdManager.getAppId(adConfig.getVivoAppId(), AdProviderType.VIVO));
      adConfig.setPddAppId(AdIdManager.getAppId(adConfig.getPddAppId(), AdProviderType.PDD));
      adConfig.setPddAppKey(AdIdManager.getAppId(adConfig.getPddAppKey(), AdProviderType.PDD));
      adConfig
          .setPddApiAppId(AdIdManager.getAppId(adConfig.getPddApiAppId(), AdProviderType.PDDAPI));
      adConfig
          .setPddApiAppKey(AdIdManager.getAppId(adConfig.getPddApiAppKey(), AdProviderType.PDDAPI));
      adConfig.setJdAppId(AdIdManager.getAppId(adConfig.getJdAppId(), AdProviderType.JD));
      adConfig.setUmengAppId(AdIdManager.getAppId(adConfig.getUmengAppId(), AdProviderType.UMENG));
      adConfig.setBeiziAppId(AdIdManager.getAppId(adConfig.getBeiziAppId(), AdProviderType.BEIZI));
      adConfig
          .setMangguoAppId(AdIdManager.getAppId(adConfig.getMangguoAppId(), AdProviderType.MANGGUO));
      adConfig.setTanxAppId(AdIdManager.getAppId(adConfig.getTanxAppId(), AdProviderType.TANX));
      adConfig.setAdmobAppId(AdIdManager.getAppKey(adConfig.getAdmobAppId(), AdProviderType.ADMOB));
      adConfig.setVungleAppId(AdIdManager.getAppKey(adConfig.getVungleAppId(), AdProviderType.VUNGLE));
      adConfig.setApplovinAppId(AdIdManager.getAppKey(adConfig.getApplovinAppId(), AdProviderType.APPLOVIN));
      adConfig.setInmobinAppId(AdIdManager.getAppKey(adConfig.getInmobinAppId(), AdProviderType.INMOBI));
      adConfig.setIronSourceAppId(AdIdManager.getAppKey(adConfig.getIronSourceAppId(), AdProviderType.IRONSOURCE));
      // Logged again after the writes, so the two log lines can be compared field by field.
      LogUtil.i(() -> getDemoIdCurrentConfigMessage(adConfig));
    }
  }

  // 设置广告位描述数据
  private void setPlacementDescMap(AdConfig adConfig) {
    // A caller-supplied non-empty map is kept as it is; only a null or empty map gets the built-in
    // table.
    if (adConfig.getPlacementDescMap() == null || adConfig.getPlacementDescMap().isEmpty()) {
      // Keys are placement IDs and values are display labels; the new map is handed to the config
      // first and then filled.
      Map<Integer, String> placementDescMap = new HashMap<>();
      adConfig.setPlacementDescMap(placementDescMap);
      placementDescMap.put(1, "开屏");
      placementDescMap.put(2, "退屏");
      placementDescMap.put(4, "欢迎页-插屏");
      placementDescMap.put(5, "欢迎页-活动入口");
      placementDescMap.put(10, "休息页面");
      placementDescMap.put(16, "家长中心-插屏");
      placementDescMap.put(17, "banner");
      placementDescMap.put(21, "插屏");
      placementDescMap.put(23, "激励视频");
      placementDescMap.put(24, "家长中心-活动入口");
      placementDescMap.put(27, "MV前贴片");
      placementDescMap.put(28, "MV暂停贴片");
      placementDescMap.put(30, "bannerB1");
      placementDescMap.put(31, "bannerB2");
      placementDescMap.put(32, "bannerB3");
      placementDescMap.put(53, "下载页原生");
      placementDescMap.put(41, "大屏banner");
      placementDescMap.put(42, "小屏banner");
      placementDescMap.put(43, "小屏bannerB3");
      placementDescMap.put(46, "大屏bannerB3");
      placementDescMap.put(47, "休息页原生");
      placementDescMap.put(61, "小屏bannerB1");
      placementDescMap.put(62, "大屏bannerB1");
      placementDescMap.put(64, "MV浮标原生");
      // Keys 24, 27, 28, 30, 31 and 32 are put again with the same labels, which leaves those
      // entries as they were. With the four keys that follow, the map ends up with 28 entries.
      placementDescMap.put(
          24, "家长中心-活动入口");
      placementDescMap.put(27, "MV前贴片");
      placementDescMap.put(28, "MV暂停贴片");
      placementDescMap.put(30, "bannerB1");
      placementDescMap.put(31, "bannerB2");
      placementDescMap.put(32, "bannerB3");
      placementDescMap.put(49, "小程序开屏广告位");
      placementDescMap.put(63, "小程序bannerB1");
      placementDescMap.put(48, "小程序banner");
      placementDescMap.put(50, "小程序bannerB3");
    }
  }

  /**
   * 是否支持该广告平台
   *
   * @param adProviderType 广告平台类型
   * @return 是否支持广告平台
   */
  public boolean isSupportAdProvider(Context context, AdProviderType adProviderType) {
    // Support here means only that the loader can produce a provider for this type with the given
    // context; the provider is neither initialized nor called.
    BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
    return adProvider != null;
  }

  /**
   * 获取接入方传入的AdConfig配置
   *
   * @return AdConfig
   */
  public AdConfig getAdConfig() {
    // Returns the current shared object: the empty default before init, the caller's config after
    // it, with any initAd or demo changes applied.
    return mAdConfig;
  }

  /**
   * Builds, on first use, one callback that forwards each query to the config's current
   * DeviceCallBack. When the config or its callback is null, it uses AdConfig.DeviceCallBack's own
   * defaults. Because the delegate is looked up on every call, a callback set on the config after
   * this object was built is still used.
   */
  public AdConfig.DeviceCallBack getDeviceCallBack() {
    if (defaultDeviceCallBack == null) {
      defaultDeviceCallBack =
          new AdConfig.DeviceCallBack() {
            @Override
            public boolean canUseMacAddress() {
              // Each override follows this pattern: delegate when a config callback exists,
              // otherwise fall back to the inherited default.
              return getDeviceCallback() == null
                  ? super.canUseMacAddress()
                  : getDeviceCallback().canUseMacAddress();
            }

            @Override
            public boolean canUseOaid() {
              return getDeviceCallback() == null
                  ? super.canUseOaid()
                  : getDeviceCallback().canUseOaid();
            }

            @Override
            public boolean canUsePhoneState() {
              return getDeviceCallback() == null
                  ? super.canUsePhoneState()
                  : getDeviceCallback().canUsePhoneState();
            }

            @Override
            public String getAndroidId() {
              return getDeviceCallback() == null
                  ? super.getAndroidId()
                  : getDeviceCallback().getAndroidId();
            }

            // Resolves the delegate from the outer instance's current config on each call. Returns
            // null when either the config or its callback is null.
            AdConfig.DeviceCallBack getDeviceCallback() {
              return JalnoRenAd.this.getAdConfig() == null
                  ? null
                  : JalnoRenAd.this.getAdConfig().getDeviceCallBack();
            }

            @Override
            public String getImei() {
              return getDeviceCallback() == null
                  ? super.getImei()
                  : getDeviceCallback().getImei();
            }

            @Override
            public String[] getImeis() {
              // The array comes straight from the delegate or the default; it is returned as is.
              return getDeviceCallback() == null
                  ? super.getImeis()
                  : getDeviceCallback().getImeis();
            }

            @Override
            public String getMacAddress() {
              return getDeviceCallback() == null
                  ? super.getMacAddress()
                  : getDeviceCallback().getMacAddress();
            }

            @Override
            public String getOaid() {
              return getDeviceCallback() == null
                  ? super.getOaid()
                  : getDeviceCallback().getOaid();
            }
          };
    }
    return defaultDeviceCallBack;
  }

  /**
   * Cache for the delegating callback; it stays null until the first getDeviceCallBack call and is
   * reused afterwards.
   */
  private AdConfig.DeviceCallBack defaultDeviceCallBack;

  /**
   * 获取Application上下文
   *
   * @return Application
   */
  public Application getContext() {
    // Application saved by JalnoRenAdHelper during init; getAdProvider uses it for every lookup.
    return JalnoRenAdHelper.getContext();
  }

  /**
   * 用户行为记录
   *
   * @return 用户行为记录接口
   */
  public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
    // Read from the shared config at call time, so the result follows the latest init.
    return mAdConfig.getAnalyticsEventRecorder();
  }

  /**
   * 第三方广告行为记录
   *
   * @return 第三方广告行为记录接口
   */
  public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
    // Also read at call time from whatever config is current.
    return mAdConfig.getThirdAnalyticsEventRecorder();
  }

  /**
   * 发送竞价价格
   *
   * @param context 上下文
   * @param base 广告位
   * @param price 竞价价格
   */
  public void sendBiddingPrice(Context context, AdParam.Base base, float price) {
    // A null context or slot is only logged; nothing is forwarded.
    if (context == null || base == null) {
      LogUtil.e(JalnoRenAd::sendBiddingPriceErrorMessage);
      return;
    }
    // The provider is chosen by the slot's own provider type. With no matching provider, the price
    // is dropped without any notice.
    BaseAdProvider adProvider = getAdProvider(base.getAdProviderType());
    if (adProvider != null) {
      adProvider.sendBiddingPrice(context, base, price);
    }
  }

  /**
   * 设置竞价广告竞价结果
   *
   * @param context 上下文
   * @param base 广告位
   * @param adBiddingResult 竞价结果
   */
  public void setBiddingResult(Context context, AdParam.Base base, AdBiddingResult adBiddingResult) {
    // Same guard as sendBiddingPrice; the result object itself is not checked and is passed
    // through as given.
    if (context == null || base == null) {
      LogUtil.e(JalnoRenAd::setBiddingResultErrorMessage);
      return;
    }
    // With no matching provider, the result is dropped without any callback.
    BaseAdProvider adProvider = getAdProvider(base.getAdProviderType());
    if (adProvider != null) {
      adProvider.setBiddingResult(context, base, adBiddingResult);
    }
  }

  /**
   * Asks the slot's provider for a bid price and reports through the listener. Bad arguments and a
   * missing provider are handled differently: see below.
   */
  public void getBiddingPrice(
      Context context, AdParam.Base adParams, IAdListener.IBiddingListener biddingListener) {
    // With bad arguments the listener is never called, unlike the missing-provider case, so a
    // caller waiting on it gets no answer.
    if (context == null || adParams == null) {
      LogUtil.e(JalnoRenAd::getBiddingPriceErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(adParams.getAdProviderType());
    if (adProvider != null) {
      adProvider.getBiddingPrice(context, adParams, biddingListener);
    } else {
      // Missing provider: the listener hears onRequestFail and then onFail, both with code 50003
      // and CoreErrorCode's message for it. A null listener gets no notice at all.
      if (biddingListener != null) {
        biddingListener.onRequestFail(
            adParams.getAdProviderType(),
            50003,
            CoreErrorCode.getErrorMessage(50003));
        biddingListener.onFail(
            adParams.getAdProviderType(),
            50003,
            CoreErrorCode.getErrorMessage(50003));
      }
    }
  }

  /**
   * 获取SDK版本
   *
   * @return SDK版本
   */
  public String getVersion() {
    // Same literal that init logs as versionName and turns into a version code.
    return "1.9.3";
  }

  /** 根据广告平台类型获取对应的广告平台实现 */
  private BaseAdProvider getAdProvider(AdProviderType adProviderType) {
    // The provider is always looked up with the application context kept by JalnoRenAdHelper, not
    // the caller's context, so lookups through this method depend on init having given that helper
    // a context.
    Application context = getInstance().getContext();
    // A null type returns null without calling the loader, and each caller treats that as an
    // absent provider.
    if (adProviderType == null) {
      return null;
    }
    return AdProviderLoader.loadAdProvider(context, adProviderType);
  }

  /**
   * 开屏广告是否缓存成功
   *
   * @param context 上下文
   * @param splash 开屏广告位
   * @return 是否缓存成功
   */
  public boolean isSplashLoaded(Context context, AdParam.Splash splash) {
    // False covers bad arguments, an absent provider and a provider reporting not loaded; the
    // caller cannot tell these apart.
    if (context == null || splash == null) {
      LogUtil.e(JalnoRenAd::isSplashLoadedErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(splash.getAdProviderType());
    if (adProvider != null) {
      // The answer is whatever the provider reports for this slot.
      return adProvider.isSplashLoaded(context, splash);
    }
    return false;
  }

  /**
   * 原生广告是否缓存成功
   *
   * @param context 上下文
   * @param nativeWidget 原生广告位
   * @return 是否缓存成功
   */
  public boolean isNativeLoaded(Context context, AdParam.Native nativeWidget) {
    // Same three-way false as isSplashLoaded, here for a native slot.
    if (context == null || nativeWidget == null) {
      LogUtil.e(JalnoRenAd::isNativeLoadedErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(nativeWidget.getAdProviderType());
    if (adProvider != null) {
      return adProvider.isNativeLoaded(context, nativeWidget);
    }
    return false;
  }

  /**
   * 插屏广告是否缓存成功
   *
   * @param context 上下文
   * @param interstitial 插屏广告位
   * @return 是否缓存成功
   */
  public boolean isInterstitialLoaded(Context context, AdParam.Interstitial interstitial) {
    // Bad arguments give false after logging, just like a slot that is not cached.
    if (context == null || interstitial == null) {
      LogUtil.e(JalnoRenAd::isInterstitialLoadedErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(interstitial.getAdProviderType());
    if (adProvider != null) {
      return adProvider.isInterstitialLoaded(context, interstitial);
    }
    return false;
  }

  /**
   * 全屏广告是否缓存成功
   *
   * @param context 上下文
   * @param fullVideo 广告位
   * @return 是否缓存成功
   */
  public boolean isFullVideoLoaded(Context context, AdParam.FullVideo fullVideo) {
    // Same guard and lookup; only the provider method differs.
    if (context == null || fullVideo == null) {
      LogUtil.e(JalnoRenAd::isFullVideoLoadedErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(fullVideo.getAdProviderType());
    if (adProvider != null) {
      return adProvider.isFullVideoLoaded(context, fullVideo);
    }
    return false;
  }

  /**
   * 激励视频广告是否缓存成功
   *
   * @param context 上下文
   * @param rewardVideo 激励视频广告位
   * @return 是否缓存成功
   */
  public boolean isRewardVideoLoaded(Context context, AdParam.RewardVideo rewardVideo) {
    // False here can also mean an absent provider, not only a video that is not ready.
    if (context == null || rewardVideo == null) {
      LogUtil.e(JalnoRenAd::isRewardVideoLoadedErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(rewardVideo.getAdProviderType());
    if (adProvider != null) {
      return adProvider.isRewardVideoLoaded(context, rewardVideo);
    }
    return false;
  }

  /**
   * 贴片广告是否缓存成功
   *
   * @param context 上下文
   * @param patch 贴片广告位
   * @return 是否缓存成功
   */
  public boolean isVideoPatchLoaded(Context context, AdParam.VideoPatch patch) {
    // Video-patch slots follow the same guard, lookup and false fallback.
    if (context == null || patch == null) {
      LogUtil.e(JalnoRenAd::isVideoPatchLoadedErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(patch.getAdProviderType());
    if (adProvider != null) {
      return adProvider.isVideoPatchLoaded(context, patch);
    }
    return false;
  }

  /**
   * Banner广告是否缓存成功
   *
   * @param context 上下文
   * @param banner Banner广告位
   * @return 是否缓存成功
   */
  public boolean isBannerLoaded(Context context, AdParam.Banner banner) {
    // Banner check: false for bad arguments, an absent provider or a banner that is not loaded.
    if (context == null || banner == null) {
      LogUtil.e(JalnoRenAd::isBannerLoadedErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(banner.getAdProviderType());
    if (adProvider != null) {
      return adProvider.isBannerLoaded(context, banner);
    }
    return false;
  }

  /**
   * FloatingBanner广告是否缓存成功
   *
   * @param context 上下文
   * @param floatingBanner FloatingBanner广告位
   * @return 是否缓存成功
   */
  public boolean isFloatingBannerLoaded(Context context, AdParam.FloatingBanner floatingBanner) {
    // Floating-banner check with the same rules as the other queries.
    if (context == null || floatingBanner == null) {
      LogUtil.e(JalnoRenAd::isFloatingBannerLoadedErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(floatingBanner.getAdProviderType());
    if (adProvider != null) {
      return adProvider.isFloatingBannerLoaded(context, floatingBanner);
    }
    return false;
  }

  /**
   * Only the slot is checked here. Null comes back for a null slot or an absent provider, so
   * callers must check the result.
   */
  public IAdListener.SplashListener getSplashListener(AdParam.Splash splash) {
    if (splash == null) {
      LogUtil.e(JalnoRenAd::getSplashListenerErrorMessage);
      return null;
    }
    BaseAdProvider adProvider = getAdProvider(splash.getAdProviderType());
    if (adProvider != null) {
      return adProvider.getSplashListener(splash);
    }
    return null;
  }

  /**
   * Same pattern: the listener comes from the slot's provider, or null.
   */
  public IAdListener.NativeListener getNativeListener(AdParam.Native nativeWidget) {
    if (nativeWidget == null) {
      LogUtil.e(JalnoRenAd::getNativeListenerErrorMessage);
      return null;
    }
    BaseAdProvider adProvider = getAdProvider(nativeWidget.getAdProviderType());
    if (adProvider != null) {
      return adProvider.getNativeListener(nativeWidget);
    }
    return null;
  }

  /**
   * Returns the provider's full-video listener for this slot, or null when there is none.
   */
  public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo fullVideo) {
    if (fullVideo == null) {
      LogUtil.e(JalnoRenAd::getFullVideoListenerErrorMessage);
      return null;
    }
    BaseAdProvider adProvider = getAdProvider(fullVideo.getAdProviderType());
    if (adProvider != null) {
      return adProvider.getFullVideoListener(fullVideo);
    }
    return null;
  }

  /**
   * Banner listener lookup, null for a null slot or an absent provider.
   */
  public IAdListener.BannerListener getBannerListener(AdParam.Banner banner) {
    if (banner == null) {
      LogUtil.e(JalnoRenAd::getBannerListenerErrorMessage);
      return null;
    }
    BaseAdProvider adProvider = getAdProvider(banner.getAdProviderType());
    if (adProvider != null) {
      return adProvider.getBannerListener(banner);
    }
    return null;
  }

  /**
   * 获取FloatingBanner监听器
   *
   * @param floatingBanner FloatingBanner广告位实体
   * @return 对应的监听器
   */
  public IAdListener.FloatingBannerListener getFloatingBannerListener(
      AdParam.FloatingBanner floatingBanner) {
    // A null slot is logged and gives null; otherwise the provider decides.
    if (floatingBanner == null) {
      LogUtil.e(JalnoRenAd::getFloatingBannerListenerErrorMessage);
      return null;
    }
    BaseAdProvider adProvider = getAdProvider(floatingBanner.getAdProviderType());
    if (adProvider != null) {
      return adProvider.getFloatingBannerListener(floatingBanner);
    }
    return null;
  }

  public IAdListener.InterstitialListener getInterstitialListener(
      Context context, AdParam.Interstitial interstitial) {
    // Only the slot selects the provider; a null slot is logged and gives null.
    if (interstitial == null) {
      LogUtil.e(JalnoRenAd::getInterstitialListenerErrorMessage);
      return null;
    }
    BaseAdProvider adProvider = getAdProvider(interstitial.getAdProviderType());
    if (adProvider != null) {
      return adProvider.getInterstitialListener(interstitial);
    }
    return null;
  }

  public BaseHelper getBaseHelper(Context context, AdParam.Base base) {
    return null;
  }

  public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo rewardVideo) {
    // Reward-video listener lookup with the same null results.
    if (rewardVideo == null) {
      LogUtil.e(JalnoRenAd::getRewardVideoListenerErrorMessage);
      return null;
    }
    BaseAdProvider adProvider = getAdProvider(rewardVideo.getAdProviderType());
    if (adProvider != null) {
      return adProvider.getRewardVideoListener(rewardVideo);
    }
    return null;
  }

  public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch videoPatch) {
    // Video-patch listener lookup with the same null results.
    if (videoPatch == null) {
      LogUtil.e(JalnoRenAd::getVideoPatchListenerErrorMessage);
      return null;
    }
    BaseAdProvider adProvider = getAdProvider(videoPatch.getAdProviderType());
    if (adProvider != null) {
      return adProvider.getVideoPatchListener(videoPatch);
    }
    return null;
  }

  /**
   * 更新所有广告平台的个性化数据设置
   *
   * @param context 上下文
   * @param enable 是否启用
   */
  public void updatePersonalData(Context context, boolean enable) {
    // Each provider type the loader can supply with the caller's context gets the flag; types with
    // no provider are skipped.
    for (AdProviderType adProviderType : AdProviderType.values()) {
      BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
      if (adProvider != null) {
        adProvider.updatePersonalData(enable);
      }
    }
  }

  /**
   * 更新是否限制第三方广告
   *
   * @param isLimit 是否限制第三方广告
   */
  public void updateLimitThirdAd(boolean isLimit) {
    // Only the shared config's flag changes; no provider method is called here.
    if (mAdConfig != null) {
      mAdConfig.setLimitThirdAd(isLimit);
    }
  }

  /**
   * 加载开屏广告
   *
   * @param context 上下文
   * @param splash 开屏广告位
   * @param splashListener 开屏广告事件监听器
   */
  public void loadSplash(
      Context context, AdParam.Splash splash, IAdListener.SplashListener splashListener) {
    // Bad arguments end with a log only, so the listener never fires; a caller must not wait on it
    // in that case.
    if (context == null || splash == null) {
      LogUtil.e(JalnoRenAd::loadSplashErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(splash.getAdProviderType());
    if (adProvider != null) {
      adProvider.loadSplash(context, splash, splashListener);
    } else {
      // No provider: the listener gets onRequestFail, then onFail, with code 50002 and
      // CoreErrorCode's message. The load methods below answer an absent provider the same way.
      if (splashListener != null) {
        splashListener.onRequestFail(
            splash.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
        splashListener.onFail(
            splash.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
      }
    }
  }

  /**
   * 加载原生广告
   *
   * @param context 上下文
   * @param nativeWidget 原生广告位
   * @param nativeListener 原生广告监听器
   */
  public void loadNative(
      Context context, AdParam.Native nativeWidget, IAdListener.NativeListener nativeListener) {
    // Same guard: with no context or slot, the native listener is never called.
    if (context == null || nativeWidget == null) {
      LogUtil.e(JalnoRenAd::loadNativeErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(nativeWidget.getAdProviderType());
    if (adProvider != null) {
      adProvider.loadNative(context, nativeWidget, nativeListener);
    } else {
      // onRequestFail comes before onFail, so a listener that reacts to the first sees the request
      // as finished before the final failure arrives.
      if (nativeListener != null) {
        nativeListener.onRequestFail(
            nativeWidget.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
        nativeListener.onFail(
            nativeWidget.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
      }
    }
  }

  /**
   * 加载插屏广告
   *
   * @param context 上下文
   * @param interstitial 插屏广告位
   * @param interstitialListener 插屏广告监听器
   */
  public void loadInterstitial(
      Context context,
      AdParam.Interstitial interstitial,
      IAdListener.InterstitialListener interstitialListener) {
    // Interstitial loading follows the same guard and fallback as loadSplash.
    if (context == null || interstitial == null) {
      LogUtil.e(JalnoRenAd::loadInterstitialErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(interstitial.getAdProviderType());
    if (adProvider != null) {
      adProvider.loadInterstitial(context, interstitial, interstitialListener);
    } else {
      if (interstitialListener != null) {
        interstitialListener.onRequestFail(
            interstitial.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
        interstitialListener.onFail(
            interstitial.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
      }
    }
  }

  /**
   * 加载全屏广告
   *
   * @param context 上下文
   * @param fullVideo 广告位
   * @param fullVideoListener 全屏广告监听器
   */
  public void loadFullVideo(
      Context context, AdParam.FullVideo fullVideo, IAdListener.FullVideoListener fullVideoListener) {
    // Full-video loading: bad arguments log only; an absent provider triggers the 50002 pair.
    if (context == null || fullVideo == null) {
      LogUtil.e(JalnoRenAd::loadFullVideoErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(fullVideo.getAdProviderType());
    if (adProvider != null) {
      adProvider.loadFullVideo(context, fullVideo, fullVideoListener);
    } else {
      if (fullVideoListener != null) {
        fullVideoListener.onRequestFail(
            fullVideo.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
        fullVideoListener.onFail(
            fullVideo.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
      }
    }
  }

  /**
   * 加载激励视频广告
   *
   * @param context 上下文
   * @param rewardVideo 激励视频广告位
   * @param rewardVideoListener 激励视频广告监听器
   */
  public void loadRewardVideo(
      Context context,
      AdParam.RewardVideo rewardVideo,
      IAdListener.RewardVideoListener rewardVideoListener) {
    // Reward-video loading: with a null listener, a missing provider passes silently.
    if (context == null || rewardVideo == null) {
      LogUtil.e(JalnoRenAd::loadRewardVideoErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(rewardVideo.getAdProviderType());
    if (adProvider != null) {
      adProvider.loadRewardVideo(context, rewardVideo, rewardVideoListener);
    } else {
      if (rewardVideoListener != null) {
        rewardVideoListener.onRequestFail(
            rewardVideo.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
        rewardVideoListener.onFail(
            rewardVideo.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
      }
    }
  }

  /**
   * 加载贴片广告
   *
   * @param context 上下文
   * @param patch 贴片广告位
   * @param videoPatchListener 贴片广告事件监听器
   */
  public void loadVideoPatch(
      Context context, AdParam.VideoPatch patch, IAdListener.VideoPatchListener videoPatchListener) {
    // Video-patch loading with the same guard, lookup and failure pair.
    if (context == null || patch == null) {
      LogUtil.e(JalnoRenAd::loadVideoPatchErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(patch.getAdProviderType());
    if (adProvider != null) {
      adProvider.loadVideoPatch(context, patch, videoPatchListener);
    } else {
      if (videoPatchListener != null) {
        videoPatchListener.onRequestFail(
            patch.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
        videoPatchListener.onFail(
            patch.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
      }
    }
  }

  /**
   * 加载banner广告
   *
   * @param context 上下文
   * @param banner banner广告位
   * @param bannerListener banner广告事件监听器
   */
  public void loadBanner(
      Context context, AdParam.Banner banner, IAdListener.BannerListener bannerListener) {
    // Banner loading with the same guard, lookup and failure pair.
    if (context == null || banner == null) {
      LogUtil.e(JalnoRenAd::loadBannerErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(banner.getAdProviderType());
    if (adProvider != null) {
      adProvider.loadBanner(context, banner, bannerListener);
    } else {
      if (bannerListener != null) {
        bannerListener.onRequestFail(
            banner.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
        bannerListener.onFail(
            banner.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
      }
    }
  }

  /**
   * 加载FloatingBanner广告
   *
   * @param context 上下文
   * @param floatingBanner FloatingBanner广告位
   * @param floatingBannerListener FloatingBanner广告事件监听器
   */
  public void loadFloatingBanner(
      Context context,
      AdParam.FloatingBanner floatingBanner,
      IAdListener.FloatingBannerListener floatingBannerListener) {
    if (context == null || floatingBanner == null) {
      LogUtil.e(JalnoRenAd::loadFloatingBannerErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(floatingBanner.getAdProviderType());
    if (adProvider != null) {
      // Forwarded to the provider's loadFloatBanner method.
      adProvider.loadFloatBanner(context, floatingBanner, floatingBannerListener);
    } else {
      // Absent provider: the same 50002 pair as the other loads, sent only to a non-null listener.
      if (floatingBannerListener != null) {
        floatingBannerListener.onRequestFail(
            floatingBanner.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
        floatingBannerListener.onFail(
            floatingBanner.getAdProviderType(),
            50002,
            CoreErrorCode.getErrorMessage(50002));
      }
    }
  }

  /**
   * 展示开屏广告
   *
   * @param activity Activity
   * @param splash 开屏广告位
   * @return 是否展示成功
   */
  public boolean showSplash(Activity activity, AdParam.Splash splash) {
    // Convenience form with no extra listener and no native bean.
    return showSplash(activity, splash, null, null);
  }

  /**
   * 展示开屏广告
   *
   * @param activity Activity
   * @param splash 开屏广告位
   * @param adListener 扩展监听器
   * @param adNativeBean 原生广告数据，可传null
   * @return 是否展示成功
   */
  public boolean showSplash(
      Activity activity, AdParam.Splash splash, BaseAdEventListener adListener, AdNativeBean adNativeBean) {
    // Only the slot is checked; the activity, even if null, is passed on to the provider.
    if (splash == null) {
      LogUtil.e(JalnoRenAd::showSplashErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(splash.getAdProviderType());
    if (adProvider != null) {
      // The provider's return value is the result; without a provider the result is false and
      // nothing is shown.
      return adProvider.showSplash(activity, splash, adListener, adNativeBean);
    }
    return false;
  }

  /**
   * 展示原生广告
   *
   * @param activity Activity
   * @param nativeWidget 原生广告位
   * @param nativeAdContainer 放置原生广告的容器
   * @return 是否展示成功
   */
  public boolean showNative(Activity activity, AdParam.Native nativeWidget, ViewGroup nativeAdContainer, AdNativeBean adNativeBean) {
    // Keeps the caller's native bean; only the extra listener is left null.
    return showNative(activity, nativeWidget, nativeAdContainer, null, adNativeBean);
  }

  /**
   * 展示原生广告
   *
   * @param activity Activity
   * @param nativeWidget 原生广告位
   * @param nativeAdContainer 放置原生广告的容器
   * @param adListener 扩展监听器
   * @param adNativeBean 原生广告数据，可传null
   * @return 是否展示成功
   */
  public boolean showNative(Activity activity,
      AdParam.Native nativeWidget,
      ViewGroup nativeAdContainer,
      BaseAdEventListener adListener,
      AdNativeBean adNativeBean) {
    // The container is not checked here; the provider receives it as given.
    if (nativeWidget == null) {
      LogUtil.e(JalnoRenAd::showNativeErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(nativeWidget.getAdProviderType());
    if (adProvider != null) {
      return adProvider.showNative(activity, nativeWidget, nativeAdContainer, adListener, adNativeBean);
    }
    return false;
  }

    /**
    * 展示插屏广告
    *
    * @param activity Activity
    * @param interstitial 插屏广告位
    * @return 是否展示成功
    */
  public boolean showInterstitial(Activity activity, AdParam.Interstitial interstitial) {
      // Delegates with no extra listener and no native bean.
      return showInterstitial(activity, interstitial, null, null);

  }

  /**
   * 展示插屏广告
   *
   * @param activity Activity
   * @param interstitial 插屏广告位
   * @param adListener 扩展监听器
   * @param adNativeBean 原生广告数据，可传null
   * @return 是否展示成功
   */
  public boolean showInterstitial(Activity activity, AdParam.Interstitial interstitial,
      BaseAdEventListener adListener,
      AdNativeBean adNativeBean) {
    // Only the slot is checked; activity, listener and bean go to the provider unchanged.
    if (interstitial == null) {
      LogUtil.e(JalnoRenAd::showInterstitialErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(interstitial.getAdProviderType());
    if (adProvider != null) {
      return adProvider.showInterstitial(activity, interstitial, adListener, adNativeBean);
    }
    return false;
  }

  /**
   * 展示全屏广告
   *
   * @param activity Activity
   * @param fullVideo 广告位
   * @return 是否展示成功
   */
  public boolean showFullVideo(Activity activity, AdParam.FullVideo fullVideo) {
    // Full-video showing has no native-bean parameter; this form passes only a null listener.
    return showFullVideo(activity, fullVideo, null);
  }

  /**
   * 展示全屏广告
   *
   * @param activity Activity
   * @param fullVideo 广告位
   * @param adListener 扩展监听器
   * @return 是否展示成功
   */
  public boolean showFullVideo(Activity activity, AdParam.FullVideo fullVideo, BaseAdEventListener adListener) {
    // A null slot is logged and gives false; otherwise the provider's answer is returned.
    if (fullVideo == null) {
      LogUtil.e(JalnoRenAd::showFullVideoErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(fullVideo.getAdProviderType());
    if (adProvider != null) {
      return adProvider.showFullVideo(activity, fullVideo, adListener);
    }
    return false;
  }

  /**
   * 展示激励视频广告
   *
   * @param activity Activity
   * @param rewardVideo 激励视频广告位
   * @return 是否展示成功
   */
  public boolean showRewardVideo(Activity activity, AdParam.RewardVideo rewardVideo) {
    // Delegates with no extra listener and no native bean.
    return showRewardVideo(activity, rewardVideo, null, null);
  }

  /**
   * 展示激励视频广告
   *
   * @param activity Activity
   * @param rewardVideo 激励视频广告位
   * @param adListener 扩展监听器
   * @param adNativeBean 原生广告数据，可传null
   * @return 是否展示成功
   */
  public boolean showRewardVideo(Activity activity, AdParam.RewardVideo rewardVideo, BaseAdEventListener adListener, AdNativeBean adNativeBean) {
    // Same show pattern: guard the slot, find the provider, return its answer or false.
    if (rewardVideo == null) {
      LogUtil.e(JalnoRenAd::showRewardVideoErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(rewardVideo.getAdProviderType());
    if (adProvider != null) {
      return adProvider.showRewardVideo(activity, rewardVideo, adListener, adNativeBean);
    }
    return false;
  }

    /**
    * 展示贴片广告
    *
    * @param activity Activity
    * @param patch 贴片广告位
    * @return 是否展示成功
    */
  public boolean showVideoPatch(Activity activity, AdParam.VideoPatch patch) {
      // Delegates with a null listener and a null bean.
      return showVideoPatch(activity, patch, null, null);

  }

  /**
   * 展示贴片广告
   *
   * @param activity Activity
   * @param patch 贴片广告位
   * @param adListener 扩展监听器
   * @param adNativeBean 原生广告数据，可传null
   * @return 是否展示成功
   */
  public boolean showVideoPatch(Activity activity, AdParam.VideoPatch patch, BaseAdEventListener adListener, AdNativeBean adNativeBean) {
    // Only the slot is checked before the provider lookup.
    if (patch == null) {
      LogUtil.e(JalnoRenAd::showVideoPatchErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(patch.getAdProviderType());
    if (adProvider != null) {
      return adProvider.showVideoPatch(activity, patch, adListener, adNativeBean);
    }
    return false;
  }

  /**
   * 展示Banner广告
   *
   * @param activity Activity
   * @param banner 广告位
   * @return 是否展示成功
   */
    public boolean showBanner(Activity activity, AdParam.Banner banner) {
        // Delegates with a null listener and a null bean.
        return showBanner(activity, banner, null, null);
    }

  /**
   * 展示Banner广告
   *
   * @param activity Activity
   * @param banner 广告位
   * @param adListener 扩展监听器
   * @return 是否展示成功
   */
  public boolean showBanner(Activity activity, AdParam.Banner banner, BaseAdEventListener adListener, AdNativeBean adNativeBean) {
    // Banner show: false for a null slot or an absent provider, otherwise the provider's answer.
    if (banner == null) {
      LogUtil.e(JalnoRenAd::showBannerErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(banner.getAdProviderType());
    if (adProvider != null) {
      return adProvider.showBanner(activity, banner, adListener, adNativeBean);
    }
    return false;
  }

    /**
    * 展示FloatingBanner广告
    *
    * @param activity Activity
    * @param floatingBanner FloatingBanner广告位
    * @return 是否展示成功
    */
    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner floatingBanner) {
        // Delegates with a null listener and a null bean.
        return showFloatingBanner(activity, floatingBanner, null, null);

    }

    /**
   * 展示FloatingBanner广告
   *
   * @param activity Activity
   * @param floatingBanner FloatingBanner广告位
   * @param adListener 扩展监听器
   * @param adNativeBean 原生广告数据，可传null
   * @return 是否展示成功
   */
  public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner floatingBanner,
      BaseAdEventListener adListener, AdNativeBean adNativeBean) {
    // Floating-banner show with the same guard and false fallback.
    if (floatingBanner == null) {
      LogUtil.e(JalnoRenAd::showFloatingBannerErrorMessage);
      return false;
    }
    BaseAdProvider adProvider = getAdProvider(floatingBanner.getAdProviderType());
    if (adProvider != null) {
      return adProvider.showFloatingBanner(activity, floatingBanner, adListener, adNativeBean);
    }
    return false;
  }

  /**
   * 关闭开屏
   *
   * @param context 上下文
   * @param splash 开屏广告位
   */
  public void closeSplash(Context context, AdParam.Splash splash) {
    // closeSplash and destroySplash share the same guards and routing; the provider decides what
    // each one does.
    if (context == null || splash == null) {
      LogUtil.e(JalnoRenAd::getCloseSplashErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(splash.getAdProviderType());
    if (adProvider != null) {
      adProvider.closeSplash(context, splash);
    }
  }

  /**
   * 销毁开屏
   *
   * @param context 上下文
   * @param splash 开屏广告位
   */
  public void destroySplash(Context context, AdParam.Splash splash) {
    // Requires both context and slot; an absent provider makes this a silent no-op.
    if (context == null || splash == null) {
      LogUtil.e(JalnoRenAd::getDestroySplashErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(splash.getAdProviderType());
    if (adProvider != null) {
      adProvider.destroySplash(context, splash);
    }
  }

  /**
   * 关闭原生广告
   *
   * @param context 上下文
   * @param nativeWidget 原生广告位
   */
  public void closeNative(Context context, AdParam.Native nativeWidget) {
    // Plain native close without a bean; the overload below also forwards one.
    if (context == null || nativeWidget == null) {
      LogUtil.e(JalnoRenAd::getCloseNativeErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(nativeWidget.getAdProviderType());
    if (adProvider != null) {
      adProvider.closeNative(context, nativeWidget);
    }
  }

  /**
   * 关闭自渲染原生广告
   *
   * @param context 上下文
   * @param nativeWidget 原生广告位
   * @param nativeData 原生广告数据
   */
  public void closeNative(Context context, AdParam.Native nativeWidget, AdNativeBean nativeData) {
    // Overload for self-rendered natives that forwards the bean too; the bean is not checked here.
    if (context == null || nativeWidget == null) {
      LogUtil.e(JalnoRenAd::getCloseNativeWithBeanErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(nativeWidget.getAdProviderType());
    if (adProvider != null) {
      adProvider.closeNative(context, nativeWidget, nativeData);
    }
  }

  /**
   * 销毁原生广告
   *
   * @param context 上下文
   * @param nativeWidget 原生广告位
   */
  public void destroyNative(Context context, AdParam.Native nativeWidget) {
    // Destroy follows the same guard and lookup as close.
    if (context == null || nativeWidget == null) {
      LogUtil.e(JalnoRenAd::getDestroyNativeErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(nativeWidget.getAdProviderType());
    if (adProvider != null) {
      adProvider.destroyNative(context, nativeWidget);
    }
  }

  /**
   * 关闭插屏
   *
   * @param context 上下文
   * @param interstitial 插屏广告位
   */
  public void closeInterstitial(Context context, AdParam.Interstitial interstitial) {
    // Interstitial close: logged no-op on bad arguments, silent no-op with no provider.
    if (context == null || interstitial == null) {
      LogUtil.e(JalnoRenAd::getCloseInterstitialErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(interstitial.getAdProviderType());
    if (adProvider != null) {
      adProvider.closeInterstitial(context, interstitial);
    }
  }

  /**
   * 销毁插屏
   *
   * @param context 上下文
   * @param interstitial 插屏广告位
   */
  public void destroyInterstitial(Context context, AdParam.Interstitial interstitial) {
    // Interstitial destroy with the same guards.
    if (context == null || interstitial == null) {
      LogUtil.e(JalnoRenAd::getDestroyInterstitialErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(interstitial.getAdProviderType());
    if (adProvider != null) {
      adProvider.destroyInterstitial(context, interstitial);
    }
  }

  /**
   * Full-video destroy: the context and slot must be non-null, and the slot's provider receives
   * the call.
   */
  public void destroyFullVideo(Context context, AdParam.FullVideo fullVideo) {
    if (context == null || fullVideo == null) {
      LogUtil.e(JalnoRenAd::getDestroyFullVideoErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(fullVideo.getAdProviderType());
    if (adProvider != null) {
      adProvider.destroyFullVideo(context, fullVideo);
    }
  }

  /**
   * 关闭激励视频
   *
   * @param context 上下文
   * @param rewardVideo 激励视频广告位
   */
  public void closeRewardVideo(Context context, AdParam.RewardVideo rewardVideo) {
    // Reward-video close with the same guards.
    if (context == null || rewardVideo == null) {
      LogUtil.e(JalnoRenAd::getCloseRewardVideoErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(rewardVideo.getAdProviderType());
    if (adProvider != null) {
      adProvider.closeRewardVideo(context, rewardVideo);
    }
  }

  /**
   * 销毁激励视频
   *
   * @param context 上下文
   * @param rewardVideo 激励视频广告位
   */
  public void destroyRewardVideo(Context context, AdParam.RewardVideo rewardVideo) {
    // Reward-video destroy with the same guards.
    if (context == null || rewardVideo == null) {
      LogUtil.e(JalnoRenAd::getDestroyRewardVideoErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(rewardVideo.getAdProviderType());
    if (adProvider != null) {
      adProvider.destroyRewardVideo(context, rewardVideo);
    }
  }

  /**
   * 关闭贴片广告
   *
   * @param context 上下文
   * @param videoPatch 贴片广告位
   */
  public void closeVideoPatch(Context context, AdParam.VideoPatch videoPatch) {
    // Video-patch close with the same guards.
    if (context == null || videoPatch == null) {
      LogUtil.e(JalnoRenAd::getCloseVideoPatchErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(videoPatch.getAdProviderType());
    if (adProvider != null) {
      adProvider.closeVideoPatch(context, videoPatch);
    }
  }

  /**
   * 销毁贴片广告
   *
   * @param context 上下文
   * @param videoPatch 贴片广告位
   */
  public void destroyVideoPatch(Context context, AdParam.VideoPatch videoPatch) {
    // Video-patch destroy with the same guards.
    if (context == null || videoPatch == null) {
      LogUtil.e(JalnoRenAd::getDestroyVideoPatchErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(videoPatch.getAdProviderType());
    if (adProvider != null) {
      adProvider.destroyVideoPatch(context, videoPatch);
    }
  }

  /**
   * 关闭banner
   *
   * @param context 上下文
   * @param banner 广告位
   */
  public void closeBanner(Context context, AdParam.Banner banner) {
    // Banner close with the same guards.
    if (context == null || banner == null) {
      LogUtil.e(JalnoRenAd::getCloseBannerErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(banner.getAdProviderType());
    if (adProvider != null) {
      adProvider.closeBanner(context, banner);
    }
  }

  /**
   * 销毁banner
   *
   * @param context 上下文
   * @param banner 广告位
   */
  public void destroyBanner(Context context, AdParam.Banner banner) {
    // Banner destroy with the same guards.
    if (context == null || banner == null) {
      LogUtil.e(JalnoRenAd::getDestroyBannerErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(banner.getAdProviderType());
    if (adProvider != null) {
      adProvider.destroyBanner(context, banner);
    }
  }

  /**
   * 关闭floatingBanner
   *
   * @param context 上下文
   * @param floatingBanner 广告位
   */
  public void closeFloatingBanner(Context context, AdParam.FloatingBanner floatingBanner) {
    // Floating-banner close with the same guards.
    if (context == null || floatingBanner == null){
      LogUtil.e(JalnoRenAd::getCloseFloatingBannerErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(floatingBanner.getAdProviderType());
    if (adProvider != null) {
      adProvider.closeFloatingBanner(context, floatingBanner);
    }
  }

  /**
   * 销毁floatingBanner
   *
   * @param context 上下文
   * @param floatingBanner 广告位
   */
  public void destroyFloatingBanner(Context context, AdParam.FloatingBanner floatingBanner) {
    // Floating-banner destroy with the same guards.
    if (context == null || floatingBanner == null) {
      LogUtil.e(JalnoRenAd::getDestroyFloatingBannerErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(floatingBanner.getAdProviderType());
    if (adProvider != null) {
      adProvider.destroyFloatingBanner(context, floatingBanner);
    }
  }

  /**
   * 销毁所有广告平台
   *
   * @param context 上下文
   */
  public void destroy(Context context) {
    // Unlike the single-slot calls, this loops over each provider type with the caller's context,
    // as init does, and destroys each provider the loader returns.
    for (AdProviderType adProviderType : AdProviderType.values()) {
      BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
      if (adProvider != null) {
        adProvider.destroy(context);
      }
    }
  }

  /**
   * 恢复广告
   *
   * @param activity Activity
   * @param base 广告位
   */
  public void resume(final Activity activity, final AdParam.Base base) {
    // Both the activity and the slot must be non-null; the call then goes only to that slot's
    // provider.
    if (activity == null || base == null) {
      LogUtil.e(JalnoRenAd::resumeErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(base.getAdProviderType());
    if (adProvider != null) {
      adProvider.resume(activity, base);
    }
  }

  /**
   * 暂停广告
   *
   * @param activity Activity
   * @param base 广告位
   */
  public void pause(final Activity activity, final AdParam.Base base) {
    // Mirror of resume with the same guard.
    if (activity == null || base == null) {
      LogUtil.e(JalnoRenAd::pauseErrorMessage);
      return;
    }
    BaseAdProvider adProvider = getAdProvider(base.getAdProviderType());
    if (adProvider != null) {
      adProvider.pause(activity, base);
    }
  }

  /**
   * Message suppliers are passed to LogUtil as method references by the entry points above.
   */
  private static String getInitAdStartMessage() {
    return "JalnoRenAd initAd";
  }

  private static String getInitAdEmptyAppIdMessage() {
    return "JalnoRenAd initAd appId is empty";
  }

  private static String getDemoIdOriginalConfigMessage(AdConfig adConfig) {
    return "启用替换DemoId, 原adConfig：" + adConfig;
  }

  private static String getDemoIdCurrentConfigMessage(AdConfig adConfig) {
    return "启用替换DemoId, 现adConfig：" + adConfig;
  }

  /**
   * Each guarded entry point has its own supplier, but these return the same text, so the log line
   * alone does not show which call was rejected.
   */
  private static String sendBiddingPriceErrorMessage() {
    return "param wrong";
  }

  private static String setBiddingResultErrorMessage() {
    return "param wrong";
  }

  private static String isSplashLoadedErrorMessage() {
    return "param wrong";
  }

  private static String isNativeLoadedErrorMessage() {
    return "param wrong";
  }

  private static String isInterstitialLoadedErrorMessage() {
    return "param wrong";
  }

  private static String isFullVideoLoadedErrorMessage() {
    return "param wrong";
  }

  private static String isRewardVideoLoadedErrorMessage() {
    return "param wrong";
  }

  private static String isVideoPatchLoadedErrorMessage() {
    return "param wrong";
  }

  private static String isBannerLoadedErrorMessage() {
    return "param wrong";
  }

  private static String isFloatingBannerLoadedErrorMessage(){
    return "param wrong";
  }

  private static String getSplashListenerErrorMessage() {
    return "param wrong";
  }

  private static String getNativeListenerErrorMessage() {
    return "param wrong";
  }

  private static String getFullVideoListenerErrorMessage() {
    return "param wrong";
  }

  private static String getBannerListenerErrorMessage() {
    return "param wrong";
  }

  private static String getFloatingBannerListenerErrorMessage() {
    return "param wrong";
  }

  private static String getInterstitialListenerErrorMessage() {
    return "param wrong";
  }

  private static String getRewardVideoListenerErrorMessage() {
    return "param wrong";
  }

  private static String getVideoPatchListenerErrorMessage() {
    return "param wrong";
  }

  private static String getBiddingPriceErrorMessage() {
    return "param wrong";
  }

  private static String loadSplashErrorMessage() {
    return "param wrong";
  }

  private static String loadNativeErrorMessage() {
    return "param wrong";
  }

  private static String loadInterstitialErrorMessage() {
    return "param wrong";
  }

  private static String loadFullVideoErrorMessage() {
    return "param wrong";
  }

  private static String loadRewardVideoErrorMessage() {
    return "param wrong";
  }

  private static String loadVideoPatchErrorMessage() {
    return "param wrong";
  }

  private static String loadBannerErrorMessage() {
    return "param wrong";
  }

  private static String loadFloatingBannerErrorMessage() {
    return "param wrong";
  }

  private static String showSplashErrorMessage() {
    return "param wrong";
  }

  private static String showNativeErrorMessage() {
    return "param wrong";
  }

  private static String showInterstitialErrorMessage() {
    return "param wrong";
  }

  private static String showFullVideoErrorMessage() {
    return "param wrong";
  }

  private static String showRewardVideoErrorMessage() {
    return "param wrong";
  }

  private static String showVideoPatchErrorMessage() {
    return "param wrong";
  }

  private static String showBannerErrorMessage() {
    return "param wrong";
  }

  private static String showFloatingBannerErrorMessage() {
    return "param wrong";
  }

  private static String getCloseSplashErrorMessage() {
    return "param wrong";
  }

  private static String getDestroySplashErrorMessage() {
    return "param wrong";
  }

  private static String getCloseNativeWithBeanErrorMessage() {
    return "param wrong";
  }

  private static String getCloseNativeErrorMessage() {
    return "param wrong";
  }

  private static String getDestroyNativeErrorMessage() {
    return "param wrong";
  }

  private static String getCloseInterstitialErrorMessage() {
    return "param wrong";
  }

  private static String getDestroyInterstitialErrorMessage() {
    return "param wrong";
  }

  private static String getDestroyFullVideoErrorMessage() {

    return "param wrong";
  }

  private static String getCloseRewardVideoErrorMessage() {
    return "param wrong";
  }

  private static String getDestroyRewardVideoErrorMessage() {
    return "param wrong";
  }

  private static String getCloseVideoPatchErrorMessage() {
    return "param wrong";
  }

  private static String getDestroyVideoPatchErrorMessage() {
    return "param wrong";
  }

  private static String getCloseBannerErrorMessage() {
    return "param wrong";
  }

  private static String getDestroyBannerErrorMessage() {
    return "param wrong";
  }
  private static String getCloseFloatingBannerErrorMessage() {
    return "param wrong";
  }

  private static String getDestroyFloatingBannerErrorMessage() {
    return "param wrong";
  }

  /**
   * Used by resume when the activity or the slot is null.
   */
  private static String resumeErrorMessage() {
    return "param wrong";
  }

  /**
   * Used by pause when the activity or the slot is null.
   */
  private static String pauseErrorMessage() {
    return "param wrong";
  }
}
