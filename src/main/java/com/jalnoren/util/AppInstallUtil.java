package com.jalnoren.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.ad.AdReporter;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.download.ApkInstaller;
import com.jalnoren.download.ApkInfo;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.parentcenter.login.LoginManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.util.Locale;

/**
 * 应用安装环境，以及其他应用的安装、启动与下载
 */
public class AppInstallUtil {

    /**
     * 安装环境不允许使用存储根目录下的公共目录（钥匙串即存于该处）
     */
    public static boolean isInstalled() {
        return !BBHelper.isExternalStorageDirCanWrite();
    }
    public static boolean isWeixinInstalled() {
        return isAppInstalled("com.tencent.mm");
    }

    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return 已安装应用的版本号，未安装时为 -1
     */
    public static int getVersionCode(String packageName) {
        try {
            return App.get().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 启动已安装的应用
     */
    public static void launchApp(String packageName, boolean clearTop) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        App.get().startActivity(intent);
    }

    /**
     * DownloadManager2 是否已下载了该应用的有效 apk
     */
    public static boolean isDownloaded(String packageName) {
        String path = AppConfig.FilePath.apkDir + packageName + DownloadManager2.EXT_APK;
        return new File(path).exists() && isApkValid(path);
    }

    /**
     * 用系统浏览器打开链接，flags 为附加的 Intent 标志
     */
    public static void openInSystemBrowser(String url, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        try {
            App.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToastOnApp("没有可用的浏览器");
        }
    }

    /**
     * 应用标识（包名）不为空
     */
    public static boolean isAppKeyValid(String appKey) {
        return !TextUtils.isEmpty(appKey);
    }

    /**
     * 应用标识不可用时：记录，showTip 时提示
     */
    public static void handleInvalidAppKey(String appKey, boolean showTip) {
        Logger.error("invalid app key " + appKey);
        if (showTip) {
            ToastUtil.showShortToastOnApp("应用信息有误");
        }
    }

    /**
     * 到渠道的应用商店下载该应用
     */
    public static void downloadApp(String packageName) {
        MarketLauncher.openMarketByChannel(packageName);
    }

    /**
     * 是否可以直接下载 apk：下载存于存储根目录下的公共目录
     */
    public static boolean isDownloadEnabled() {
        return !isInstalled();
    }

    /**
     * 手机中是否有应用商店
     */
    public static boolean hasMarketApp() {
        return !MarketLauncher.getMarketPackages().isEmpty();
    }

    public static boolean isApkValid(String path) {
        return App.get().getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /**
     * 系统下载器是否已下载了该应用的有效 apk
     */
    public static boolean isApkDownloaded(String packageName) {
        String path = AppConfig.Path.ROOT_DIR + "/" + packageName + ".apk";
        return new File(path).exists() && isApkValid(path);
    }

    /**
     * 安装系统下载器下载的 apk
     */
    public static void installDownloadedApk(String packageName) {
        ApkInstaller.getInstance().installByPackageName(packageName);
    }

    /**
     * 安装系统下载器下载的 apk，并按广告标记上报
     */
    public static void installApk(String packageName, String adFlag) {
        AdReporter.getInstance().submitTask(packageName, adFlag);
    }

    /**
     * 安装 DownloadManager2 下载的 apk
     */
    public static void installApk(String packageName) {
        ApkInstaller.getInstance().installFromPath(AppConfig.FilePath.apkDir + packageName + DownloadManager2.EXT_APK, new ApkInfo(packageName));
    }

    /**
     * 下载 url：pool 为 0 时在单独线程下载，否则进线程池
     */
    public static void startDownload(String url, int pool) {
        DownloadInfo info = DownloadManager2.getInstance().createInfo(url, null, null, null);
        if (pool == 0) {
            DownloadManager2.getInstance().startDownload(info);
        } else {
            DownloadManager2.getInstance().startPoolDownload(info, null);
        }
    }

    /**
     * 系统语言为英文
     */
    public static boolean isEnglishLocale() {
        return "en".equals(Locale.getDefault().getLanguage());
    }

    /**
     * 英文环境不统计使用时长
     */
    public static boolean shouldSkipTimerStart() {
        return isEnglishLocale();
    }

    public static boolean shouldSkipTimerStop() {
        return isEnglishLocale();
    }

    /**
     * 免广告：已付费（会员、联盟会员或已购买），或家长中心登录的是付费用户
     */
    public static boolean isAdFree() {
        UserInfoBean user = LoginManager.INSTANCE.getUserInfo();
        return BBPayHelper.INSTANCE.isPaid() || user != null && "1".equals(user.is_pay);
    }

    /**
     * 自媒体开关关闭了游戏内 Banner（banner 为 "0"）
     */
    public static boolean isBannerBlocked() {
        return "0".equals(SharedPrefs.getString2("banner", "1"));
    }
}
