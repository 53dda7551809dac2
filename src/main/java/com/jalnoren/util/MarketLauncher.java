package com.jalnoren.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.bridge.DebugReporter;
import com.jalnoren.app.App;
import com.jalnoren.ad.AdReporter;
import com.jalnoren.download.DownloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The MARKET_ constants are route codes used inside openAppDetailByChannel, where 0 stands for the
 * A002 route and -1 for any unlisted channel; other methods in this class switch on the channel
 * strings directly.
 */
public class MarketLauncher {
    /**
     * 小米商店
     */
    public static final int MARKET_XIAOMI = 1;
    /**
     * utm渠道 A005
     */
    public static final int MARKET_UTM_A005 = 2;
    /**
     * utm渠道 A030
     */
    public final static int MARKET_UTM_A030 = 3;
    /**
     * 三星
     */
    public static final int MARKET_SAMSUNG = 4;
    /**
     * 华为
     */
    public static final int MARKET_HUAWEI = 5;
    /**
     * 华为SDK
     */
    public static final int MARKET_HUAWEI_SDK = 6;
    /**
     * OPPO
     */
    public static final int MARKET_BBK = 7;
    /**
     * VIVO
     */
    public static final int MARKET_BBK_ALT = 8;

    /**
     * Time in milliseconds of the last accepted rate-limited launch; the starting value of -1 lets
     * the first call through. It is static and shared by openAppDetailByChannel and
     * openAppDetailFallback, so a call to either one blocks the other for a second.
     */
    private static long lastLaunchTime = -1;

    /**
     * 得到各个Market 的包名
     */
    public static ArrayList<String> getMarketPackages() {
        // Matches activities that declare MAIN with the APP_MARKET category, which is how
        // installed store apps advertise themselves.
        ArrayList<String> marketPackages = new ArrayList<String>();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.APP_MARKET");
        // App.get()等同于当前应用程序的上下文
        List<ResolveInfo> resolveInfos = App.get().getPackageManager()
                .queryIntentActivities(intent, 0);
        int size = resolveInfos.size();
        for (int i = 0; i < size; i++) {
            // A package that exposes several matching activities is added once per activity, so
            // the list can hold the same name more than once.
            String packageName = resolveInfos.get(i).activityInfo.packageName;
            marketPackages.add(packageName);
        }
        return marketPackages;
    }

    /**
     * 根据渠道不同，打开商店的不同页面。 （优先调用商店提供的Intent接口，其次调用商店应用内的接口）
     */

    public static void openMarketByChannel(String packageName) {
        String channel = App.get().channel;
        if (TextUtils.isEmpty(packageName))
            return;

        // Trimmed so that a padded package name still forms a valid details?id= query in whichever
        // helper handles it.
        packageName = packageName.trim();

        // Each listed code picks a helper that tries that channel's store and otherwise opens the
        // generic market link. A005 and A030 instead build a referrer-tagged link; since droom is
        // empty there, the source takes the default value.
        switch (channel) {
            case "A005":// Google Play
            case "A030":
                openUtmLink(packageName, "");
                break;


            case "A002":// 360
                openQihooOrFallback(packageName);
                break;
            case "A003":// 应用宝
                openTencentOrFallback(packageName);
                break;
            case "A004":// 小米
                openXiaomiOrFallbackSimple(packageName);
                break;
            case "A016":// OPPO
                openOppoOrFallback(packageName);
                break;
            case "A017":// VIVO
                openBbkOrFallback(packageName);
                break;
            case "A022":// 三星
                openSamsungOrFallback(packageName);
                break;

            case "A023":// 华为
            case "A023_SDK":// 华为SDK
                openHuaweiOrFallback(packageName);
                break;

            // Any channel code not listed goes straight to the generic market link without
            // checking for a specific store.
            default:// 其余渠道走通用market链接
                openMarketWebFallback(packageName);
                break;
        }
    }


    /**
     * 打开小米商店
     */
    public static void openXiaomiMarket(String pakName) {
        try {
            Intent toXiaomiMarket = new Intent(Intent.ACTION_VIEW);
            toXiaomiMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            toXiaomiMarket.setData(Uri.parse("market://details?id=" + pakName));
            toXiaomiMarket.setPackage("com.xiaomi.market");
            App.get().startActivity(toXiaomiMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Google Play打开应用
     */
    public static void openGoogleMarket(String packageName) {
        try {
            Logger.testError("openGoogleMarket:" + packageName);
            // Called from openUtmLink, packageName already carries the &referrer= suffix, so that
            // query text passes through into the id unchanged.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            App.get().startActivity(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 打开华为商店 （使用华为提供的AppDetail接口）
     */
    public static void openHuaweiMarket(String packageName) {
        try {

            Intent intent = new Intent();
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            Bundle bundle = new Bundle();
            bundle.putString("APP_PACKAGENAME", packageName);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否安装小米商店
     */
    public static boolean isXiaomiMarketInstalled() {
        // Each isXxxInstalled method delegates to isPackageInstalled with one fixed store package
        // name and the application context.
        return isPackageInstalled(App.get(), "com.xiaomi.market");
    }

    /**
     * 是否安装华为商店
     */
    public static boolean isHuaweiMarketInstalled() {
        return isPackageInstalled(App.get(), "com.huawei.appmarket");
    }

    /**
     * 是否安装Google Play商店
     */
    public static boolean isGooglePlayInstalled() {
        return isPackageInstalled(App.get(), "com.android.vending");
    }

    /**
     * 是否安装360商店
     */
    public static boolean isQihooMarketInstalled() {
        return isPackageInstalled(App.get(), "com.qihoo.appstore");
    }

    /**
     * 是否安装OPPO商店
     */
    public static boolean isOppoMarketInstalled() {
        return isPackageInstalled(App.get(), "com.oppo.market");
    }

    /**
     * 是否安装VIVO商店
     */
    public static boolean isBbkMarketInstalled() {
        return isPackageInstalled(App.get(), "com.bbk.appstore");
    }

    /**
     * 根据渠道判断是否安装了对应的商店
     */
    public static boolean isMarketInstalledForChannel() {
        // For A004 this does not look for the store package; it reports the download_state
        // preference through isDownloadStateComplete. Any unlisted channel reports false.
        String channel = App.get().channel;
        switch (channel) {
            case "A004":// 小米
                return isDownloadStateComplete();
            case "A022":// 三星
                return isSamsungAppsInstalled();
            case "A023_SDK":
            case "A023":// 华为
                return isHuaweiMarketInstalled();
            case "A002":// 360
                return isQihooMarketInstalled();
            case "A016":// OPPO
                return isOppoMarketInstalled();
            case "A017":// VIVO
                return isBbkMarketInstalled();
            case "A005":// Google Play
            case "A030":
                return isGooglePlayInstalled();
            default:
                return false;
        }
    }

    /**
     * 根据渠道不同调用不同的商店打开应用页面
     */
    public static void openMarketForChannel(String packageName) {
        String channel = App.get().channel;
        // Unlike openMarketByChannel, there is no fallback here: an unlisted channel does nothing,
        // and a missing store only prints the caught exception.
        switch (channel) {
            case "A002":// 360
                openQihooMarket(packageName);
                break;
            case "A004":// 小米
                // The A004 route still checks that the store app is installed and uses the generic
                // market link when it is not.
                openXiaomiOrDefault(packageName);
                break;
            case "A016":// OPPO
                openOppoMarket(packageName);
                break;
            case "A017":// VIVO
                openBbkMarket(packageName);
                break;
            case "A022":// 三星
                openSamsungMarket(packageName);
                break;
            case "A023_SDK":
            case "A023":// 华为
                openHuaweiMarket(packageName);
                break;
            case "A005":// Google Play
            case "A030":
                openGoogleMarket(packageName);
                break;
            default:

                // Unlisted channels leave the method without starting anything.
                break;
        }
    }

    /**
     * 是否安装三星商店
     */
    public static boolean isSamsungAppsInstalled() {
        return isPackageInstalled(App.get(), "com.sec.android.app.samsungapps");
    }

    /**
     * 打开360商店
     */
    public static void openQihooMarket(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.qihoo.appstore");
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否安装应用宝商店
     */
    public static boolean isTencentMarketInstalled() {
        return isPackageInstalled(App.get(), "com.tencent.android.qqdownloader");
    }

    /**
     * 打开应用宝商店
     */
    public static void openTencentMarket(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.tencent.android.qqdownloader");
            App.get().startActivity(intent);
            Logger.testError("openTencentMarket:" + packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开OPPO商店
     */
    public static void openOppoMarket(String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            intent.setPackage("com.oppo.market");
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开VIVO商店
     */
    public static void openBbkMarket(String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            intent.setPackage("com.bbk.appstore");
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开三星商店
     */
    public static void openSamsungMarket(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // This store takes an http detail URL aimed at its Main activity, which is set by
            // explicit class name rather than by package alone.
            String apps_url = "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName;
            Uri uri = Uri.parse(apps_url);

            String classN = "com.sec.android.app.samsungapps";
            String packageN = classN + ".Main";

            intent.setClassName(classN, packageN);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断 用户是否安装某个应用。
     */
    public static boolean isPackageInstalled(Context context,
                                             String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 is enough because only the package's existence matters;
            // NameNotFoundException is the not-installed answer and leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The message is built without a space between the package name and the text.
            Logger.debug(packageName + "is not exist");
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    public static void openDeveloperPage(String pub, String devId, int requestCode) {

        // Requires App.get().mainActivity to be set, since both branches below call
        // startActivityForResult on it.
        Activity activity = App.get().mainActivity;
        // A non-empty pub searches the market by publisher; a null or empty pub switches to a web
        // URL built from devId, which a browser can open.
        Uri uri = Uri.parse("market://search?q=pub:" + pub);
        if (pub == null || "".equals(pub)) {
            uri = Uri.parse("https://play.google.com/store/apps/dev?id=" + devId);
        }
        // With no market handler, the intent is still tried, so a web URL can open in a browser; a
        // market URI with no handler throws, and the failure is logged as a network error.
        if (!isMarketAppAvailable()) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                App.get().startActivity(intent);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                Logger.error("network error !");
            }
        } else {
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            goMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(goMarket, requestCode);
        }
    }

    /**
     * 是否有能处理market链接的应用
     */
    public static boolean isMarketAppAvailable() {

        Intent intent = new Intent();
        // Probes with a fixed details URI; only whether any activity resolves it matters, not
        // which app it is.
        intent.setData(Uri.parse("market://details?id=" + "android.browser"));
        // MATCH_DEFAULT_ONLY limits the result to activities with the DEFAULT category, which are
        // the ones an implicit startActivity can reach.
        List<ResolveInfo> list = App.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() != 0) {
            return true;
        }

        return false;
    }

    public static void openMarketDetail(String packageName) {
        // packageName must be non-null; it is trimmed before it goes into the URI.
        Uri uri = Uri.parse("market://details?id=" + packageName.trim());

        // Both branches start the same intent; only the else branch catches a failure and logs it.
        if (isMarketAppAvailable()) {
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            goMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(goMarket);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                App.get().startActivity(intent);
            } catch (Exception e) {
                Logger.error("network error !");
            }
        }

    }

    public static void openAppDetailByChannel(String channel, String originalPackageName,
                                              String downloadUrl, String droom, Integer fallbackType) {
        // 1秒内不可重复触发
        long now = System.currentTimeMillis();
        // Calls within 1000 ms of the last accepted one are dropped silently: with a mark at 5000,
        // a call at 5800 returns, and a call at 6000 passes and becomes the new mark.
        if (now - lastLaunchTime < 1000) {
            return;
        } else {
            lastLaunchTime = now;
        }

        // The click is recorded before any other check, so launches of an installed app and
        // offline taps are also counted.
        AdHelper.recordAppClick(droom, originalPackageName);
        // 已安装跳转到app
        if (AppInstallUtil.isAppInstalled(originalPackageName)) {
            // Order matters: an installed app is launched, then an already downloaded APK is
            // installed, and only when neither holds and the network is up does channel routing
            // run.
            AppInstallUtil.launchApp(originalPackageName, false);
            return;
        }
        // 已下载但是没安装，自动安装
        if (AppInstallUtil.isApkDownloaded(originalPackageName)) {
            // droom is passed along with the package so the install of a downloaded APK keeps the
            // same attribution value.
            AppInstallUtil.installApk(originalPackageName, droom);
            return;
        }
        // 网络不可用直接返回
        if (!NetworkUtil.isNetworkAvailable()) {
            // Offline with nothing installed or downloaded, nothing happens, and lastLaunchTime
            // has already been updated.
            return;
        }
        // The installed and downloaded checks above use the untrimmed name; only routing and the
        // store links use the trimmed one.
        String packageName = originalPackageName.trim();

        // 0 表示360渠道，-1 表示其他渠道
        int type = 0;
        // type starts at 0, and the A002 case leaves it there; the second switch treats 0 as the
        // A002 route.
        String channelLocal = App.get().channel;
        switch (channelLocal) {
            case "A023_SDK":
                type = MARKET_HUAWEI_SDK;
                break;
            case "A002":
                break;
            case "A004":
                type = MARKET_XIAOMI;
                break;
            case "A005":
                type = MARKET_UTM_A005;
                break;
            case "A016":
                type = MARKET_BBK;
                break;
            case "A017":
                type = MARKET_BBK_ALT;
                break;
            case "A022":
                type = MARKET_SAMSUNG;
                break;
            case "A023":
                type = MARKET_HUAWEI;
                break;
            case "A030":
                type = MARKET_UTM_A030;
                break;
            default:
                type = -1;
                break;
        }
        // Routing uses App.get().channel, while the channel argument is only passed on to the
        // helpers for the download and logging paths.
        switch (type) {
            case 0:
                openQihooOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case MARKET_XIAOMI:
                openXiaomiOrFallback(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case MARKET_UTM_A005:
            case MARKET_UTM_A030:
                // A005 and A030 pass droom so that openUtmLink can take the referrer source from
                // it.
                openUtmLink(packageName, droom);
                break;
            case MARKET_SAMSUNG:
                openSamsungOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case MARKET_HUAWEI:
            case MARKET_HUAWEI_SDK:
                openHuaweiOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case MARKET_BBK:
                openOppoOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case MARKET_BBK_ALT:
                openBbkOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            default:
                // Unlisted channels skip any store lookup and go straight to the fallbackType
                // decision.
                openByFallbackType(channel, packageName, downloadUrl, droom, fallbackType);
                break;
        }
    }

    /**
     * Not rate limited, and it checks neither installed nor downloaded state. Each branch needs
     * both the matching channel and an installed store; anything else goes to the download path,
     * which takes the listener.
     */
    public static void openAppDetailWithCallback(String channel, String originalPackageName,
                                                 String downloadUrl, String droom, DownloadListener listener) {

        // originalPackageName must be non-null, because it is trimmed before any check.
        String packageName = originalPackageName.trim();

        //360
        if (TextUtils.equals("A002", App.get().channel) && isQihooMarketInstalled()) {
            // Unlike openAppDetailByChannel, a missing store on its own channel never reaches
            // openByFallbackType here; it falls through to the final else instead.
            openQihooMarket(packageName);

            //小米
        } else if (TextUtils.equals("A004", App.get().channel) && isDownloadStateComplete()) {
            // The A004 branch tests download_state rather than the store package, and
            // openXiaomiOrDefault then checks the store app itself.
            openXiaomiOrDefault(packageName);

            //三星
        } else if (TextUtils.equals("A022", App.get().channel) && isSamsungAppsInstalled()) {
            openSamsungMarket(packageName);

            //华为
        } else if (AdHelper.isHuaweiChannel() && isHuaweiMarketInstalled()) {
            // Channel detection for this branch is left to AdHelper.isHuaweiChannel instead of
            // comparing a code.
            openHuaweiMarket(packageName);

            //OPPO
        } else if (TextUtils.equals("A016", App.get().channel) && isOppoMarketInstalled()) {
            openOppoMarket(packageName);

            //VIVO
        } else if (TextUtils.equals("A017", App.get().channel) && isBbkMarketInstalled()) {
            openBbkMarket(packageName);
        } else {
            // The listener reaches only this path; the store branches above give no callback.
            openAppDetailOrFallbackWithCallback(channel, packageName, downloadUrl, droom, listener);
        }
    }

    public static void openAppDetailFallback(String channel, String originalPackageName,
                                             String downloadUrl, String droom, Integer fallbackType) {
        // 1秒内不可重复触发
        long now = System.currentTimeMillis();
        if (now - lastLaunchTime < 1000) {
            return;
        } else {
            lastLaunchTime = now;
        }
        // 是否下载过
        if (AppInstallUtil.isApkDownloaded(originalPackageName)) {
            // Unlike openAppDetailByChannel, no click is recorded and an installed app is not
            // launched; a downloaded APK is installed through installDownloadedApk without droom.
            AppInstallUtil.installDownloadedApk(originalPackageName);
            return;
        }
        // 网络不可用直接返回
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        String packageName = originalPackageName.trim();

        String channelLocal = App.get().channel;
        // Routes on the channel string directly, with the same mapping openAppDetailByChannel
        // reaches through its route codes.
        switch (channelLocal) {
            case "A002": // 360
                openQihooOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case "A004": // 小米
                openXiaomiOrFallback(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case "A022": // 三星
                openSamsungOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case "A023": // 华为
            case "A023_SDK":
                openHuaweiOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case "A016": // OPPO
                openOppoOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case "A017": // VIVO
                openBbkOrDefault(channel, packageName, downloadUrl, droom, fallbackType);
                break;
            case "A005":
            case "A030":
                openUtmLink(packageName, droom);
                break;
            default:
                openByFallbackType(channel, packageName, downloadUrl, droom, fallbackType);
                break;
        }
    }

    /**
     * 小米渠道专用：满足小米下载状态时打开小米商店；否则根据 fallbackType 处理
     */
    private static void openXiaomiOrFallback(
            String channel, String packageName, String downloadUrl, String droom, Integer fallbackType) {
        // The store opens only when download_state is "2"; otherwise fallbackType decides, so with
        // no stored state the store app is not tried at all.
        if (isDownloadStateComplete()) {
            openXiaomiOrDefault(packageName);
        } else {
            openByFallbackType(channel, packageName, downloadUrl, droom, fallbackType);
        }
    }


    // ---------- 工具方法 ----------

    /**
     * 小米渠道 且 download_state 为 "2"
     */
    private static boolean isDownloadStateComplete() {
        // True only on channel A004 with download_state equal to "2"; a missing key reads as "1"
        // from getDefaultChannelValue and counts as not complete.
        return TextUtils.equals("A004", App.get().channel)
                && TextUtils.equals("2",
                SharedPrefs.getString2("download_state", getDefaultChannelValue()));
    }

    private static String getDefaultChannelValue() {
        return "1";
    }


    /**
     * 拼接utm参数后通过Google Play打开，未安装Google Play则走market链接
     */

    public static void openUtmLink(String packageName, String droom) {

        // An empty package name does nothing, because the link would carry no id.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        StringBuilder utm = new StringBuilder();

        // A droom of "900_abc" gives the source "abc"; any other droom, including null or empty,
        // gives the fixed default source text.
        if (!TextUtils.isEmpty(droom) && droom.startsWith("900_")) {
            utm.append(packageName)
                    .append("&referrer=utm_source%3D")
                    .append(droom.substring("900_".length(), droom.length()));
        } else {
            utm.append(packageName).
                    append("&referrer=utm_source%3D").append("其他");
        }
        // Separators are URL-encoded as %26 and %3D so the whole tail stays one referrer value,
        // e.g. package p with droom 900_x gives p&referrer=utm_source%3Dx%26utm_medium%3D followed
        // by the channel.
        utm.append("%26utm_medium%3D")
                .append(App.get().channel);
        utm.append("%26utm_campaign%3D")
                .append(App.get().versionStrNum);
        utm.append("%26utm_term%3D")
                .append(App.getAnalyticsInfo().getUtmTerm());


        Logger.testError(utm.toString());


        // Both branches use the full string, package plus referrer, as the details id.
        if (isGooglePlayInstalled()) {
            DebugReporter.log("utm跟踪:" + utm);
            openGoogleMarket(utm.toString());
        } else {
            openMarketWebFallback(utm.toString());
        }

    }

    /**
     * 360 渠道：如果找到360商店就打开，否则走market链接
     */
    private static void openQihooOrFallback(String packageName) {
        // An empty name returns early; the xxxOrFallback helpers share this shape of store if
        // installed, else the generic link.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isQihooMarketInstalled()) {
            openQihooMarket(packageName);
        } else {
            openMarketWebFallback(packageName);
        }
    }

    /**
     * 应用宝渠道：如果找到应用宝就打开，否则走market链接
     */
    private static void openTencentOrFallback(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isTencentMarketInstalled()) {
            openTencentMarket(packageName);
        } else {
            openMarketWebFallback(packageName);
        }
    }

    /**
     * “简版”小米渠道：如果找到小米商店就打开，否则走market链接
     *
     * 注意这里和上面小米版不同的是：
     * - 不看 isDownloadStateComplete
     * - 不按 fallbackType 处理
     */
    private static void openXiaomiOrFallbackSimple(String packageName) {
        // The existing notes apply: this path never reads download_state and never consults a
        // fallbackType.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isXiaomiMarketInstalled()) {
            openXiaomiMarket(packageName);
        } else {
            openMarketWebFallback(packageName);
        }
    }

    /**
     * OPPO 渠道：如果找到 OPPO 商店就打开，否则走market链接
     */
    private static void openOppoOrFallback(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isOppoMarketInstalled()) {
            openOppoMarket(packageName);
        } else {
            openMarketWebFallback(packageName);
        }
    }

    /**
     * VIVO 渠道：如果找到 VIVO 商店就打开，否则走market链接
     */
    private static void openBbkOrFallback(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isBbkMarketInstalled()) {
            openBbkMarket(packageName);
        } else {
            openMarketWebFallback(packageName);
        }
    }

    /**
     * 三星渠道：如果找到三星商店就打开，否则走market链接
     */
    private static void openSamsungOrFallback(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isSamsungAppsInstalled()) {
            openSamsungMarket(packageName);
        } else {
            openMarketWebFallback(packageName);
        }
    }

    /**
     * 华为渠道：如果找到华为商店就打开，否则走market链接
     */
    private static void openHuaweiOrFallback(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isHuaweiMarketInstalled()) {
            openHuaweiMarket(packageName);
        } else {
            openMarketWebFallback(packageName);
        }
    }

    // ---------- 各渠道标准处理 ----------

    /**
     * 360 渠道：如果找到360商店就打开；否则根据 fallbackType 处理
     */
    private static void openQihooOrDefault(
            String channel, String packageName, String downloadUrl, String droom, Integer fallbackType) {
        // The xxxOrDefault helpers share this shape: empty name returns, an installed store opens,
        // and otherwise fallbackType decides.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isQihooMarketInstalled()) {
            openQihooMarket(packageName);
        } else {
            openByFallbackType(channel, packageName, downloadUrl, droom, fallbackType);
        }
    }

    /**
     * 小米渠道（标准处理）：如果找到小米商店就打开，否则走market链接
     */
    private static void openXiaomiOrDefault(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Here the check is only for the store package; download_state has already been checked by
        // the caller when needed.
        if (isXiaomiMarketInstalled()) {
            // 小米商店已安装：直接打开商店
            openXiaomiMarket(packageName);
        } else {
            // 小米商店未安装：走market链接
            openMarketWebFallback(packageName);
        }
    }

    /**
     * OPPO 渠道：如果找到 OPPO 商店就打开；否则根据 fallbackType 处理
     */
    private static void openOppoOrDefault(
            String channel, String packageName, String downloadUrl, String droom, Integer fallbackType) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isOppoMarketInstalled()) {
            openOppoMarket(packageName);
        } else {
            openByFallbackType(channel, packageName, downloadUrl, droom, fallbackType);
        }
    }

    /**
     * VIVO 渠道：如果找到 VIVO 商店就打开；否则根据 fallbackType 处理
     */
    private static void openBbkOrDefault(
            String channel, String packageName, String downloadUrl, String droom, Integer fallbackType) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isBbkMarketInstalled()) {
            openBbkMarket(packageName);
        } else {
            openByFallbackType(channel, packageName, downloadUrl, droom, fallbackType);
        }
    }

    /**
     * 三星渠道（标准处理）：如果找到三星商店就打开；否则按 fallbackType 处理
     */
    private static void openSamsungOrDefault(
            String channel, String packageName, String downloadUrl, String droom, Integer fallbackType) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isSamsungAppsInstalled()) {
            openSamsungMarket(packageName);
        } else {
            openByFallbackType(channel, packageName, downloadUrl, droom, fallbackType);
        }
    }

    /**
     * 华为渠道（标准处理）：如果找到华为商店就打开；否则按 fallbackType 处理
     */
    private static void openHuaweiOrDefault(
            String channel, String packageName, String downloadUrl, String droom, Integer fallbackType) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (isHuaweiMarketInstalled()) {
            openHuaweiMarket(packageName);
        } else {
            openByFallbackType(channel, packageName, downloadUrl, droom, fallbackType);
        }
    }


    /**
     * 找不到商店时的处理：1 下载或market链接，2 market链接，4 下载
     */
    private static void openByFallbackType(
            String channel, String packageName, String downloadUrl, String droom, int behaviorIfNotFound) {
        // Callers pass an Integer that is unboxed into this int. Any value other than 1, 2 or 4,
        // such as 0 or 3, does nothing.
        switch (behaviorIfNotFound) {
            case 2:
                openMarketWebFallback(packageName);
                break;
            case 1:
                openAppDetailOrFallback(channel, packageName, downloadUrl, droom);
                break;
            case 4:
                // Only channel is passed in this case; packageName, downloadUrl and droom are not
                // used.
                AppInstallUtil.startDownload(channel, 0);
                break;
            default:
                break;
        }
    }


    public static void openAppDetailOrFallback(
            String channel, String packageName, String downloadUrl, String droom) {
        // A download needs downloads enabled plus a non-empty channel and downloadUrl; if either
        // is missing, the generic market link is used instead.
        if (AppInstallUtil.isDownloadEnabled()
                && !TextUtils.isEmpty(channel)
                && !TextUtils.isEmpty(downloadUrl)) {
            AdReporter.getInstance()
                    .startDownloadLogged(channel, packageName, downloadUrl, droom);
        } else {
            openMarketWebFallback(packageName);
        }
    }


    public static void openAppDetailOrFallbackWithCallback(
            String channel, String packageName, String downloadUrl, String droom, DownloadListener listener) {

        // The same conditions as openAppDetailOrFallback; only the download call differs,
        // forwarding the listener, and the link fallback never notifies it.
        if (AppInstallUtil.isDownloadEnabled()
                && !TextUtils.isEmpty(channel)
                && !TextUtils.isEmpty(downloadUrl)) {
            AdReporter.getInstance()
                    .startDownloadWithListener(channel, packageName, downloadUrl, droom, listener);
        } else {
            openMarketWebFallback(packageName);
        }
    }

    public static void openMarketWebFallback(final String packageName) {

        // Empty names return early, so the id in the link is never blank.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        try {

            // The intent is built and started on the UI thread; the outer catch only covers
            // scheduling the Runnable, and failures inside run go to the inner try.
            Environment2.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Uri uri = Uri.parse("market://details?id=" + packageName.trim());
                    // With a market app present the intent is started without a catch; without
                    // one, the attempt is wrapped in a try.
                    if (AppInstallUtil.hasMarketApp()) {
                        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.get().startActivity(goMarket);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            App.get().startActivity(intent);
                        } catch (Exception e) {
                            // Shows the bb_network_not_available string as a long toast when no
                            // activity accepts the link.
                            ToastUtil.showToastLong(Environment2.getStringByName("bb_network_not_available"));
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
