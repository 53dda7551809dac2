/*
 * Holds module keys as public static String fields, with no methods or instance state, so callers
 * read them directly as AppModuleName.X. Most fields are not final and can be reassigned at run
 * time by any code, while the final ones are compile-time constants. Values mostly repeat the
 * field name, but several drop a prefix or differ outright, so code that matches on a string must
 * use the value, not the field name. Every value in the class differs from every other.
 */
package com.jalnoren.base.constants;

/**
 * Description:子App与模块的映射关系
 */
public class AppModuleName {

    /**
     * Non-final, so a reader sees whatever was last assigned, and such a field cannot serve as a
     * switch case label or an annotation value. The value drops the upper-case naming, e.g.
     * ACCOUNT_LOGOUT holds "AccountLogout".
     */
    public static String ACCOUNT = "Account";
    public static String ACCOUNT_LOGOUT = "AccountLogout";
    public static String Cocos2dx = "Cocos2dx";
    public static String MarketTip = "MarketTip";
    public static String Shutdown = "Shutdown";
    public static String PayView = "PayView";
    public static String HuaweiPay = "HuaweiPay";
    public static String XiaomiUnion = "XiaomiUnion";
    public static String RecordNew = "RecordNew";
    public static String MagicView = "MagicView";
    public static String GameFix = "GameFix";
    public static String GoogleDownloadSound = "GoogleDownloadSound";
    public static String JalnorenUpdate = "JalnorenUpdate";
    public static String BackgroundManager = "BackgroundManager";

    /**
     * From here to the end, final and non-final declarations are mixed with no grouping by kind;
     * check the modifier before relying on a field staying fixed.
     */
    public static String Cer = "Cer";
    public static String CharactersRest = "CharactersRest";
    public static String StartupView = "StartupView";
    public static String GooglePlayBilling = "GooglePlayBilling";
    public static String GooglePlayPurchases = "GooglePlayPurchases";
    public static String GoogleVerify = "GoogleVerify";
    public static String Timer = "Timer";
    public static String Album = "Album";
    public static String Course = "Course";
    public static String Main = "Main";
    public static String Agreement = "Agreement";
    public static String CharactersBase = "CharactersBase";
    public static String BaseService = "BaseService";
    public static String OppoPay = "OppoPay";
    public static String DebugSystem = "DebugSystem";
    public static String GoogleWebView = "GoogleWebView";
    public static String TencentWebView = "TencentWebView";
    public static String GoogleSubscribe = "GoogleSubscribe";
    public static String WanYu = "WanYu";
    public static String Subscribe = "Subscribe";
    public static String VideoView = "VideoView";
    public static String VivoAd = "VivoAd";
    public static String VivoUnion = "VivoUnion";
    public static String Dueros = "Dueros";
    public static String HuaweiAd = "HuaweiAd";
    public static String HuaweiPush = "HuaweiPush";
    public static String HuaweiAnalytics = "HuaweiAnalytics";
    public static String OppoNativeBanner = "OppoNativeBanner";
    public static String TradPlus = "TradPlus";
    public static String FirebaseAnalytis = "FirebaseAnalytis";
    /**
     * A final String constant like this one is copied into the class files of the code that uses
     * it, so a changed value reaches a caller only after that caller is recompiled.
     */
    public static final String Sharjah = "Sharjah";
    public static String UmAnalysis = "UmAnalysis";
    public static String UmengShare = "UmengShare";
    public static String VideoOl = "VideoOl";
    public static String HuaweiDrm = "HuaweiDrm";
    public static String HotFix = "HotFix";
    /**
     * The value drops the PC_ prefix, so a lookup by the string "AboutUs" matches this field.
     */
    public static String PC_AboutUs = "AboutUs";
    public static String HwChannel = "HwChannel";
    public static final String Shop = "Shop";
    public static final String GoogleIdentifier = "GoogleIdentifier";
    public static String TmallGenie = "TmallGenie";
    public static String Sign = "Sign";

    public static final String BopuAd = "BopuAd";

    public static String ParentCenter = "ParentCenter";
    public static String MsaSdk = "MsaSdk";
    public static String Download = "Download";
    public static final String Cocos2dxPack = "Cocos2dxPack";
    /**
     * The field name and the value differ: the field is Config but the string is "BBConfig".
     */
    public static final String Config = "BBConfig";

    public static String Sentry = "Sentry";
    public static String ScenePause = "ScenePause";

    /**
     * Final, and the value is in mixed case, "ImageCrop", unlike the upper-case field name.
     */
    public static final String IMAGE_CROP = "ImageCrop";
    public static String TopOn = "TopOn";
    public static final String AdBase = "AdBase";
    public static final String PayBase = "PayBase";
    public static String ThirdPayManager = "ThirdPayManager";

    public static final String ThirdAdShower="ThirdAdShower";

    // 网络视频播放自定义库
    public static final String UnityAVProVideo="UnityAVProVideo";

    /**
     * The AD_ prefix on this field and the AD_ fields below is not part of the value, e.g.
     * AD_Admob holds "Admob".
     */
    public static String AD_AdManager = "AdManager";
    // ==============
    // 穿山甲 CSJ
    // ==============
    public static String ToutiaoSdk = "ToutiaoSdk";
    /**
     * Here the value is a shortened form, "BdAd", not the field name with its prefix removed.
     */
    public static String AD_BaiduMobAds = "BdAd";
    public static String AD_JalnorenInterstitial = "JalnorenInterstitial";
    public static String AD_BaiduSdk = "BaiduSdk";
    public static String AD_Applovin = "Applovin";
    public static String AD_Inmobi = "Inmobi";
    public static String UnityAds = "UnityAds";
    public static String AD_Admob = "Admob";
    public static String AD_Adcolony = "Adcolony";
    public static String Vungle = "Vungle";
    public static String IronSource = "IronSource";
    public static String Bugly = "Bugly";
    public static String NineLogo = "NineLogo";
    public static String Unity3d = "Unity3d";
    public static String ShanYan = "ShanYan";
    public static String CustomShutdown = "CustomShutdown";
    public static String CustomBanner = "CustomBanner";
    public static String CustomRewardedVideo = "CustomRewardedVideo";
    public static String GoogleAd = "GoogleAd";
    public static String ToutiaoAd = "ToutiaoAd";
    public static String HuaweiAccount = "HuaweiAccount";
    public static String MustPlayGames = "MustPlayGames";
    public static String GameAssets = "GameAssets";
    public static String Gdt = "Gdt";
    public static String MintegralSdk = "MintegralSdk";
    public static String GdtSdk = "GdtSdk";
    public static String SoundEvaluation = "SoundEvaluation";
    public static String WebView = "WebView";
    public static String GoogleUpdate = "GoogleUpdate";
    public static String MemberCenter = "MemberCenter";
    public static String AudioPlay = "AudioPlay";
    public static String AudioFocus = "AudioFocus";
    public static String Camera = "Camera";
    public static String MusicAlbum = "MusicAlbum";
    public static String MusicBoxCustom = "MusicBoxCustom";
    public static String WelcomeInsert = "WelcomeInsert";
    public static String ParentCenterInsert = "ParentCenterInsert";
    /**
     * Final, unlike most of its neighbours, so it can be used as a case label in a switch on
     * module names.
     */
    public static final String CharactersLoading = "CharactersLoading";


    public static String Rest = "Rest";
    public static String MathCustom = "MathCustom";
    public static String NewGamePop = "NewGamePop";
    public static String SplashAdManager = "SplashAdManager";

    public static String RemoteConfig = "RemoteConfig";
    public static String DownloadManager = "DownloadManager";
    public static final String RemoveAds = "RemoveAds";
    public static String SuperApp = "SuperApp";
    public static String PermissionsDialog = "PermissionsDialog";
    public static String ThreadManager = "ThreadManager";
    public static String KuaiShouAd = "KuaiShouAd";
    public static String Mintegral = "Mintegral";
    /**
     * The value differs in case from the field: AIOLOS holds "Aiolos".
     */
    public static String AIOLOS = "Aiolos";
    public static String SigmobSdk = "SigmobSdk";
    public static String Deeplink = "Deeplink";
    public static String FcmPush = "FcmPush";
    public static String Notification = "Notification";
    public static String UninstallFeedback = "UninstallFeedback";
    /**
     * This is the last key. A new entry should keep its value distinct from every string above,
     * because two equal values could not be told apart by value.
     */
    public static String Verify = "Verify";

}
