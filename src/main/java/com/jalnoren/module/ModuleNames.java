/*
 * Holds only public static final String constants naming modules, plus a nested interface of
 * ad-network names. Each value is a capitalized label close to its field name.
 */
package com.jalnoren.module;

/**
 * 模块名
 *
 */
public class ModuleNames {
    /**
     * Field names are camelCase and the values are PascalCase, so compare against the constant
     * rather than the field name.
     */
    public static final String verify = "Verify";
    public static final String videoOl = "VideoOl";
    public static final String record = "Record";
    public static final String recordNew = "RecordNew";
    public static final String customBanner = "CustomBanner";
    public static final String baiduMobAds = "BaiduMobAds";
    public static final String oppoAd = "OppoAd";
    public static final String album = "Album";
    public static final String timer = "Timer";
    public static final String umengShare = "UmengShare";
    public static final String googleAd = "GoogleAd";
    public static final String gdtNative = "GdtNative";
    public static final String weChatPay = "WeChatPay";
    public static final String box = "Box";
    public static final String skydex = "Skydex";
    public static final String gdt = "Gdt";
    public static final String qihooAd = "QihooAd";
    public static final String download = "Download";
    public static final String rest = "Rest";
    public static final String alarm = "Alarm";
    public static final String sound = "Sound";
    public static final String camera = "Camera";
    public static final String notification = "Notification";
    public static final String beacon = "Beacon";
    public static final String webView = "WebView";
    public static final String jalnorenAd = "JalnorenAd";
    public static final String baiduWallet = "BaiduWallet";
    public static final String baiduUpdateFor3D = "BaiduUpdateFor3D";
    public static final String qihooUpdate = "QihooUpdate";
    public static final String parentCenter = "ParentCenter";
    /**
     * The only field named in PascalCase; its value matches the name exactly.
     */
    public static final String HuaweiAccount = "HuaweiAccount";

    /**
     * Holds the same string as videoOl, so the two constants are equal and interchangeable in any
     * string comparison.
     */
    public static final String videoOlAlt = "VideoOl";

    /**
     * 广告网络
     */
    public interface AdNetworkNames {
        /**
         * Interface fields are implicitly public static final, so these are constants just like
         * the outer class's fields. Each value is its field name with the first letter
         * capitalized.
         */
        String admob = "Admob";
        String duappsad = "Duappsad";
        String applovin = "Applovin";
        String ironSource = "IronSource";
        String vungle = "Vungle";
        String chartboost = "Chartboost";
        String unityAds = "UnityAds";
        String mobvista = "Mobvista";
    }
}
