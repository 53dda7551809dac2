/*
 * Collects the settings the host app supplies when it starts the ad library: per-network app ids
 * and keys, product and business ids, boolean and numeric switches, and host-implemented
 * callbacks. The host fills it through setters, or routes one network's id and key through
 * setSingleAppId keyed by AdProviderType, and getters read the values back. Only getPlacementDesc
 * and isUseDemoIdForApp compute anything. The nested types define the contracts the host
 * implements for device identifiers, byte encryption, click and jump handling and dialogs, plus
 * two plain data holders.
 */
package com.ralbetec.jalnoren.ad.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每个项目都要配置一份，初始化SDK使用
 **/
@SuppressWarnings("unused")
public class AdConfig {
   

    /**
     * Filled either by setToponAppId and setToponAppKey or by setSingleAppId with
     * AdProviderType.TOPON, which is one of only two cases there that also stores the key.
     */
    private String toponAppId;//TopOn 的AppId
    private String toponAppKey;//TopOn 的AppKey

    /**
     * Each of these ids stays null until its setter or setSingleAppId stores it, so the getters
     * return null rather than an empty string when nothing was configured.
     */
    private String csjAppId;
    private String gdtAppId;
    private String baiduAppId;
    private String ksAppId;
    private String oppoAppId;
    private String vivoAppId;
    private String jdAppId;
    private String pddAppId;
    private String pddAppKey;
    private String pddApiAppId;
    private String pddApiAppKey;
    private String umengAppId;
    private String tanxAppId;
    private String mangguoAppId;
    private String channel;

    /**
     * Both stay 0 when never set; they are plain ints with no range check.
     */
    private int productId;
    private int businessId;

    /**
     * Keys are placement ids as ints, while getPlacementDesc receives them as strings and parses
     * them. The map stays null until setPlacementDescMap is called, and getPlacementDescMap
     * returns the stored map itself, so edits by either side are shared.
     */
    private Map<Integer, String> placementDescMap;//广告位描述
    private Map<Integer, String> ownStatMap;

    /**
     * As Java fields these flags start false, so every switch is off until its setter is called;
     * among their getters only isUseDemoIdForApp does more than return its flag.
     */
    private boolean debug;//测试模式
    private boolean serverDebug;//服务器测试域名
    private boolean demoMode;//Demo模式，广告ID都用测试广告ID
    private boolean logcat;//是否开启日志打印
    private boolean useDemoIdForApp;//是否使用App的媒体ID中的Demo媒体ID
    private boolean limitThirdAd;//是否只展示自有广告
    private boolean disablePersonalData;//禁用个人数据
    private boolean adFakeLoad;//是否开启广告假加载
    private boolean disableUmengInit;//是否中断友盟初始化
    private boolean disableThreadHandler;//是否禁用线程Handler
    private boolean enableOwnStat;//是否开启自家埋点
    private boolean disableShowNativeTimeout;//是否禁用原生广告展示超时
    private boolean inBackground;//是否后台工作

    /**
     * Host-supplied hooks, all null until set; no getter substitutes a default, so readers must
     * handle null.
     */
    private DeviceCallBack deviceCallBack;
    private IOaidCallBack oaidCallBack;
    private INetCallBack netCallBack;
    private IMangguoCallBack mangguoCallBack;
    private WeMediaCallBack weMediaCallBack;
    private WeMediaConfig weMediaConfig;

    /**
     * Starts at -1 rather than Java's 0, so an unset age reads as -1; setAge stores any int
     * unchecked.
     */
    private int age = -1;//儿童年龄，默认-1

    
    /**
     * Unlike the other switches this one starts true, so isCollectInstalledAppsEnabled reports
     * true unless setEnableCollectInstalledApps(false) is called.
     */
    private boolean enableCollectInstalledApps = true;//默认已安装APP的数据都要采集

   

    public boolean isDemoMode() {
        return demoMode;
    }

    /**
     * Returns null unless setHeadInDemoMode was called; this class does not tie the value to
     * isDemoMode, so each must be set on its own.
     */
    public String getHeadInDemoMode() {
        return headInDemoMode;
    }


  

    public int getProductId() {
        return productId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }


    public String getTanxAppId() {
        return tanxAppId;
    }

    /**
     * Returns the list object itself, not a copy, so a caller that adds to it changes this config;
     * getGaidList behaves the same way.
     */
    public List<String> getAdmobDeviceIdList() {
        return admobDeviceIdList;
    }

    public List<String> getGaidList() {
        return gaidList;
    }


    public boolean isServerDebug() {
        return serverDebug;
    }



    public String getToponAppId() {
        return toponAppId;
    }

    public String getToponAppKey() {
        return toponAppKey;
    }


    /**
     * 获取描述
     *
     * @param pid pid
     * @return 描述，如果该pid存在该描述
     */
    public String getPlacementDesc(String pid) {
        // Example: with a map holding 7 to a label, pid "7" returns that label, pid "8" returns
        // "", and a null or empty pid returns the fixed fallback text before any parsing.
        String desc = "";
        try {
            if (TextUtils.isEmpty(pid)) {
                return "未知广告位";
            }
            // The pid is parsed once for the lookup and again for the get. A key present but
            // mapped to null makes the method return null instead of "". Inputs such as " 7" or
            // "7.0" fail Integer.parseInt.
            if (placementDescMap.containsKey(Integer.parseInt(pid))) {
                desc = placementDescMap.get(Integer.parseInt(pid));
            }
        } catch (Exception e) {
            // Any exception, such as NumberFormatException for "abc" or NullPointerException when
            // no map was set, is only printed, and the method still returns the empty desc.
            e.printStackTrace();
        }
        return desc;
    }

    public Map<Integer, String> getPlacementDescMap() {
        return placementDescMap;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isLogcat() {
        return logcat;
    }

    public boolean isUseDemoIdForApp() {
        // A static flag in DebugUtil can turn this on even after setUseDemoIdForApp(false). The
        // stored field is left unchanged, so toString may print false while this returns true.
        return useDemoIdForApp || DebugUtil.enableDemoId;
    }

    public boolean isLimitThirdAd() {
        return limitThirdAd;
    }

    public boolean isDisablePersonalData() {
        return disablePersonalData;
    }

 

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getJdAppId() {
        return jdAppId;
    }

    public String getPddAppId() {
        return pddAppId;
    }

    public String getPddAppKey() {
        return pddAppKey;
    }

    public String getPddApiAppId() {
        return pddApiAppId;
    }

    public String getPddApiAppKey() {
        return pddApiAppKey;
    }

    public String getMangguoAppId() {
        return mangguoAppId;
    }

    public IMangguoCallBack getMangguoCallBack() {
        return mangguoCallBack;
    }

    public DeviceCallBack getDeviceCallBack() {
        return deviceCallBack;
    }

    public IAdListener.AllAdListener getAllAdListener() {
        return allAdListener;
    }

    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return analyticsEventRecorder;
    }

    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
        return thirdAnalyticsEventRecorder;
    }


    public boolean isAdFakeLoad() {
        return adFakeLoad;
    }

 
    public boolean isDisableUmengInit() {
        return disableUmengInit;
    }

  

    public String getUmengAppId() {
        return umengAppId;
    }

    public boolean isDisableShowNativeTimeout() {
        return disableShowNativeTimeout;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getBeiziAppId() {
        return beiziAppId;
    }

    public String getIronSourceAppId() {
        return ironSourceAppId;
    }

    public String getInmobinAppId() {
        return inmobinAppId;
    }

    public String getApplovinAppId() {
        return applovinAppId;
    }

    public String getVungleAppId() {
        return vungleAppId;
    }

    public void setAdFakeLoad(boolean adFakeLoad) {
        this.adFakeLoad = adFakeLoad;
    }

    public String getUnityAdsGameId() {
        return unityAdsGameId;
    }

    public boolean isDisableThreadHandler() {
        return disableThreadHandler;
    }

    public boolean isEnableOwnStat() {
        return enableOwnStat;
    }

    /**
     * Backed by the field declared just below, which setLowPerformanceDevice writes; it is false
     * until then.
     */
    public boolean isLowPerformanceDevice() {
        return isLowPerformanceDevice;
    }

    private boolean isLowPerformanceDevice;

    public int getAge() {
        return age;
    }

    public IOaidCallBack getOaidCallBack() {
        return oaidCallBack;
    }


    public String getChannel() {
        return channel;
    }

    public boolean isCollectInstalledAppsEnabled() {
        return enableCollectInstalledApps;
    }

    /**
     * Returns 15000 until setRequestAdConfigTimeout overwrites it; the setter stores any long,
     * zero or negative included.
     */
    public long getRequestAdConfigTimeout() {
        return requestAdConfigTimeout;
    }

    private long requestAdConfigTimeout = 15000L; //请求广告配置超时时间，默认15秒

    public INetCallBack getNetCallBack() {
        return netCallBack;
    }

    public String getDtExchangeAppId() {
        return dtExchangeAppId;
    }

    public boolean isScreenVertical() {
        return screenVertical;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setAdmobDeviceIdList(List<String> admobDeviceIdList) {
        this.admobDeviceIdList = admobDeviceIdList;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAllAdListener(IAdListener.AllAdListener allAdListener) {
        this.allAdListener = allAdListener;
    }

    public void setAnalyticsEventRecorder(IAnalyticsEventRecorder analyticsEventRecorder) {
        this.analyticsEventRecorder = analyticsEventRecorder;
    }

    public void setApiClickCallBack(IApiClickCallBack apiClickCallBack) {
        this.apiClickCallBack = apiClickCallBack;
    }

    public void setApplovinAppId(String applovinAppId) {
        this.applovinAppId = applovinAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public void setBeiziAppId(String beiziAppId) {
        this.beiziAppId = beiziAppId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public void setDeviceCallBack(DeviceCallBack deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    public void setDisablePersonalData(boolean disablePersonalData) {
        this.disablePersonalData = disablePersonalData;
    }

    public void setDisableShowNativeTimeout(boolean disableShowNativeTimeout) {
        this.disableShowNativeTimeout = disableShowNativeTimeout;
    }

    public void setDisableThreadHandler(boolean disableThreadHandler) {
        this.disableThreadHandler = disableThreadHandler;
    }

    public void setDisableUmengInit(boolean disableUmengInit) {
        this.disableUmengInit = disableUmengInit;
    }

    public void setDtExchangeAppId(String dtExchangeAppId) {
        this.dtExchangeAppId = dtExchangeAppId;
    }

    public void setEnableCollectInstalledApps(boolean enableCollectInstalledApps) {
        this.enableCollectInstalledApps = enableCollectInstalledApps;
    }

    public void setEnableOwnStat(boolean enableOwnStat) {
        this.enableOwnStat = enableOwnStat;
    }

    public void setGaidList(List<String> gaidList) {
        this.gaidList = gaidList;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public void setHeadInDemoMode(String headInDemoMode) {
        this.headInDemoMode = headInDemoMode;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public void setInmobinAppId(String inmobinAppId) {
        this.inmobinAppId = inmobinAppId;
    }

    public void setIronSourceAppId(String ironSourceAppId) {
        this.ironSourceAppId = ironSourceAppId;
    }

    public void setJdAppId(String jdAppId) {
        this.jdAppId = jdAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public void setLimitThirdAd(boolean limitThirdAd) {
        this.limitThirdAd = limitThirdAd;
    }

    public void setLogcat(boolean logcat) {
        this.logcat = logcat;
    }

    public void setLowPerformanceDevice(boolean isLowPerformanceDevice) {
        this.isLowPerformanceDevice = isLowPerformanceDevice;
    }

    public void setMangguoAppId(String mangguoAppId) {
        this.mangguoAppId = mangguoAppId;
    }

    public void setMangguoCallBack(IMangguoCallBack mangguoCallBack) {
        this.mangguoCallBack = mangguoCallBack;
    }

    public void setNetCallBack(INetCallBack netCallBack) {
        this.netCallBack = netCallBack;
    }

    public void setOaidCallBack(IOaidCallBack oaidCallBack) {
        this.oaidCallBack = oaidCallBack;
    }

    public void setOppoAppId(String oppoAppId) {
        this.oppoAppId = oppoAppId;
    }

    public void setOwnStatMap(Map<Integer, String> ownStatMap) {
        this.ownStatMap = ownStatMap;
    }

    public void setPddApiAppId(String pddApiAppId) {
        this.pddApiAppId = pddApiAppId;
    }

    public void setPddApiAppKey(String pddApiAppKey) {
        this.pddApiAppKey = pddApiAppKey;
    }

    public void setPddAppId(String pddAppId) {
        this.pddAppId = pddAppId;
    }

    public void setPddAppKey(String pddAppKey) {
        this.pddAppKey = pddAppKey;
    }

    public void setPlacementDescMap(Map<Integer, String> placementDescMap) {
        this.placementDescMap = placementDescMap;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRequestAdConfigTimeout(long requestAdConfigTimeout) {
        this.requestAdConfigTimeout = requestAdConfigTimeout;
    }

    public void setScreenVertical(boolean screenVertical) {
        this.screenVertical = screenVertical;
    }

    public void setServerDebug(boolean serverDebug) {
        this.serverDebug = serverDebug;
    }

    /**
     * 按渠道设置单个AppId，appKey仅TopOn与拼多多使用
     */
    public void setSingleAppId(AdProviderType type, String appId, String appKey) {
        // Routes one network's credentials into the same fields the per-network setters write, so
        // whichever call runs last wins. Example: (KS, "id1", "k") sets ksAppId to "id1" and drops
        // "k", while (TOPON, "id2", "k2") sets both toponAppId and toponAppKey. A null type makes
        // the switch throw NullPointerException.
        switch (type) {
            case CSJ:
                csjAppId = appId;
                break;
            case GDT:
                gdtAppId = appId;
                break;
            case BAIDU:
                baiduAppId = appId;
                break;
            case KS:
                ksAppId = appId;
                break;
            case TOPON:
                toponAppId = appId;
                toponAppKey = appKey;
                break;
            case OPPO:
                oppoAppId = appId;
                break;
            case VIVO:
                vivoAppId = appId;
                break;
            case PDD:
                pddAppId = appId;
                pddAppKey = appKey;
                break;
            case JD:
                jdAppId = appId;
                break;
            case UMENG:
                umengAppId = appId;
                break;
            // Only the id is written here; pddApiAppKey has to come from setPddApiAppKey.
            case PDDAPI:
                pddApiAppId = appId;
                break;
            case ADMOB:
                admobAppId = appId;
                break;
            case VUNGLE:
                vungleAppId = appId;
                break;
            case APPLOVIN:
                applovinAppId = appId;
                break;
            case INMOBI:
                inmobinAppId = appId;
                break;
            case IRONSOURCE:
                ironSourceAppId = appId;
                break;
            // Types with no case, such as UNITY, BEIZI, TANX, MANGGUO, DTEXCHANGE and HUAWEI,
            // change nothing here. Those that have fields must use their own setters, for example
            // setUnityAdsGameId or setTanxAppId.
            default:
                break;
        }
    }

    public void setTanxAppId(String tanxAppId) {
        this.tanxAppId = tanxAppId;
    }

    public void setThirdAnalyticsEventRecorder(IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder) {
        this.thirdAnalyticsEventRecorder = thirdAnalyticsEventRecorder;
    }

    public void setToponAppId(String toponAppId) {
        this.toponAppId = toponAppId;
    }

    public void setToponAppKey(String toponAppKey) {
        this.toponAppKey = toponAppKey;
    }

    public void setUmengAppId(String umengAppId) {
        this.umengAppId = umengAppId;
    }

    public void setUnityAdsGameId(String unityAdsGameId) {
        this.unityAdsGameId = unityAdsGameId;
    }

    public void setUseDemoIdForApp(boolean useDemoIdForApp) {
        this.useDemoIdForApp = useDemoIdForApp;
    }

    public void setVivoAppId(String vivoAppId) {
        this.vivoAppId = vivoAppId;
    }

    public void setVungleAppId(String vungleAppId) {
        this.vungleAppId = vungleAppId;
    }

    public void setWeMediaCallBack(WeMediaCallBack weMediaCallBack) {
        this.weMediaCallBack = weMediaCallBack;
    }

    public void setWeMediaConfig(WeMediaConfig weMediaConfig) {
        this.weMediaConfig = weMediaConfig;
    }

    @Override
    public String toString() {
        // Prints only part of the state: oppoAppId, vivoAppId, tanxAppId, the overseas network
        // ids, logcat and the timeout, among others, are left out, so a log of it does not show
        // the full configuration.
        return "AdConfig{, allAdListener=" + allAdListener + ", debug=" + debug + ", disablePersonalData="
                + disablePersonalData + ", channel='" + channel + "', adFakeLoad=" + adFakeLoad + ", useDemoIdForApp="
                + useDemoIdForApp + ", demoMode=" + demoMode + ", headInDemoMode='" + headInDemoMode + "', productId="
                + productId + ", csjAppId='" + csjAppId + "', gdtAppId='" + gdtAppId + "', baiduAppId='" + baiduAppId
                + "', ksAppId='" + ksAppId + "', toponAppId='" + toponAppId + "', toponAppKey='" + toponAppKey
                + "', jdAppId='" + jdAppId + "', pddAppId='" + pddAppId + "', pddAppKey='" + pddAppKey
                + "', beiziAppId='" + beiziAppId + "', umengAppId='" + umengAppId + "', deviceCallBack="
                + deviceCallBack + ", oaidCallBack=" + oaidCallBack + ", apiClickCallBack=" + apiClickCallBack + "}";
    }

    /**
     * Abstract but with no abstract methods: every method has a default, so a host subclass
     * overrides only the identifiers or permission answers it can supply. The defaults report
     * empty identifiers and allow every kind of access.
     */
    public abstract static class DeviceCallBack {
        public String getImei() {
            return "";
        }


        public String getMacAddress() {
            return "";
        }


        public String getOaid() {
            return "";
        }


        public String getAndroidId() {
            return "";
        }

        public boolean canUsePhoneState() {
            return true;
        }

        public boolean canUseOaid() {
            return true;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        /**
         * The default has two empty slots rather than being an empty array, so indexing [0] or [1]
         * on the default result stays in bounds.
         */
        public String[] getImeis() {
            return new String[]{"", ""};
        }

    }


    public WeMediaConfig getWeMediaConfig() {
        return weMediaConfig;
    }

    /**
     * Plain holder stored through setWeMediaConfig and read through getWeMediaConfig. Every field
     * is null or 0 until its setter runs, and getPlaceConfigList returns the stored list itself.
     */
    public static class WeMediaConfig {

        private String defaultDataJsonFilePath; //默认数据json路径
        private String defaultDataResourcePath; //默认图片路径
        private List<WeMediaAdParam> mPlaceConfigList; //广告位配置
        /**
         * Holds one of the RunEnvironment codes. Left unset it is 0, which equals
         * RunEnvironment.DOMESTIC, and setRunEnvironment accepts any int, not just 0 to 2.
         */
        private int runEnvironment;

        public interface RunEnvironment {
            int DOMESTIC = 0;// 国内环境
            int GOOGLE = 1;// 谷歌环境
            int OVERSEAS = 2;// 海外环境
        }


        public String getDefaultDataJsonFilePath() {
            return defaultDataJsonFilePath;

        }

        public String getDefaultDataResourcePath() {
            return defaultDataResourcePath;

        }

        public List<WeMediaAdParam> getPlaceConfigList() {
            return mPlaceConfigList;
        }

        public int getRunEnvironment() {
            return runEnvironment;

        }

        public void setDefaultDataJsonFilePath(String defaultDataJsonFilePath) {
            this.defaultDataJsonFilePath = defaultDataJsonFilePath;
        }


        public void setDefaultDataResourcePath(String defaultDataResourcePath) {
            this.defaultDataResourcePath = defaultDataResourcePath;
        }


        public void setPlaceConfigList(List<WeMediaAdParam> placeConfigList) {
            this.mPlaceConfigList = placeConfigList;
        }


        public void setRunEnvironment(int environment) {
            this.runEnvironment = environment;
        }

    }

    public WeMediaCallBack getWeMediaCallBack() {
        return weMediaCallBack;
    }


    /**
     * Implemented by the host app; this class only stores the instance given to setWeMediaCallBack
     * and returns it unchanged.
     */
    public interface WeMediaCallBack {
        /**
         * 跳转应用市场
         *
         * @param placementID  广告位ID
         * @param mPackageName 包名
         */
        void toMarket(int placementID, String mPackageName, IToMarketCallBack back);

        /**
         * 更新UI数据
         */
        void updateUiData(Map<String, String> map);

        /**
         * 获取年龄
         */
        String getAdAge();

        /**
         * 获取Aiolos的SessionId
         */
        String getAiolosSessionId();

    }

    public interface IDeepLinkBack {
        void onPause();

        void onResume();
    }

    /**
     * Passed into toMarket on both WeMediaCallBack and IApiClickCallBack, so one implementation
     * can serve either path.
     */
    public interface IToMarketCallBack {
        void onClick();
    }

    public interface IToAppletCallBack {
        void onCancel();//关闭跳转小程序前的提示
    }

    public interface IMangguoCallBack {
        boolean isMangguoCopyright();
    }

    /**
     * Stored apart from DeviceCallBack, which has its own getOaid; the two come from different
     * setters, and this class does not choose between them.
     */
    public interface IOaidCallBack {
        String getOaid();
    }

    /**
     * Host-supplied pair of byte transforms; no key or algorithm is named here, and getNetCallBack
     * returns the stored instance unchanged.
     */
    public interface INetCallBack {
        byte[] decrypt(byte[] data);

        byte[] encrypt(byte[] data);
    }

    /**
     * Mutable value handed to IApiClickCallBack.toAppBusiness. All fields are public, and the
     * constructor only copies its five arguments without checks.
     */
    public static class DeepLinkBean {

        public int placementId;

        public int adID;

        /**
         * 可以为空
         */
        public String title;

        public String deepLink;

        public String dotTag;

        /**
         * @param placementId
         * @param adID
         * @param title       可以为空
         * @param deepLink
         * @param dotTag
         */
        public DeepLinkBean(int placementId, int adID, String title, String deepLink, String dotTag) {
            this.placementId = placementId;
            this.adID = adID;
            this.title = title;
            this.deepLink = deepLink;
            this.dotTag = dotTag;
        }
    }

    public IApiClickCallBack getApiClickCallBack() {
        return apiClickCallBack;
    }

    /**
     * Host-side actions keyed by placement and ad ids; the config keeps one instance from
     * setApiClickCallBack, and toString includes it.
     */
    public interface IApiClickCallBack {
        void toMarket(int placementId, int adId, String packageName, String url, String dotTag, IToMarketCallBack callback);//用来跳转市场

        void toWebView(int placementId, int adId, String title, String url, boolean showActionBar, boolean showTitle, String dotTag);//用来跳转webview

        void toAppBusiness(DeepLinkBean deepLinkBean, IDeepLinkBack callBack);//用来跳转deepLink

        void showDownloadDialog(int adId);//右下角下载弹窗出现的时候

        void closeDownloadDialog(int adId);//右下角下载弹窗消失的时候

        void toApplet(int placementId, int adId, int appStatId, String webviewJumpUrl, String appletOriginId, IToAppletCallBack toAppletCallBack);//跳转小程序，toAppletCallBack为小程序跳转前提示窗
        
        /**
         * The host reports the result of the parental check through the IDialogCallBack passed in,
         * not through a return value.
         */
        void showParentCheck(int errorType, int placementId, IDialogCallBack dialogCallBack);//家长校验

        AdMediaBean getAdMediaBean(int adId);// 回传 AdMediaBean
    }

    /**
     * Three possible outcomes, of which only onConfirm carries a flag.
     */
    public interface IDialogCallBack {
       
        void onDismiss();  //直接关闭当前窗体

        void onCancel(); //拦截

        void onConfirm(boolean isCloseDownloadDialog);//继续跳转，isCloseDownloadDialog true 跳转后关闭右下角下载窗
    }


    /**
     * The fields from here down are declared after the methods that read them, which Java allows;
     * like the fields above, references start null and booleans false.
     */
    private IApiClickCallBack apiClickCallBack;//点击回调
    private IAdListener.AllAdListener allAdListener;//广告回调
    private IAnalyticsEventRecorder analyticsEventRecorder;//内部埋点
    private IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder;//第三方渠道埋点
    private boolean screenVertical;//竖屏
    private String admobAppId;      //admob的appid
    /**
     * Both lists start empty rather than null, so their getters return a usable list unless a
     * setter replaced it with null.
     */
    private List<String> admobDeviceIdList = new ArrayList<>();  //admob 测试设备id
    private List<String> gaidList = new ArrayList<>(); //applovin 测试GAID
    private String beiziAppId; //倍孜广告渠道id
    private String inmobinAppId; //inmobi的appid
    private String applovinAppId; //applovin的appid
    private String ironSourceAppId; //ironSourceAppid
    private String vungleAppId; //vungle的appid
    private String unityAdsGameId; //unity的gameId



    private String dtExchangeAppId; //dtExchange的appid

    private String headInDemoMode;

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * Returns the map given to setOwnStatMap itself, or null if none was set; this class does not
     * link it to the enableOwnStat switch.
     */
    public Map<Integer, String> getOwnStatMap() {
        return ownStatMap;
    }

}
