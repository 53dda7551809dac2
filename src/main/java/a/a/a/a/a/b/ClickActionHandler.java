package a.a.a.a.a.b;

import a.a.a.a.a.c.b.DownloadDatabase;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsApkData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import wmr.recommend.core.internal.impl.install.ApkInstaller;

/**
 * 点击推荐应用后的动作：打开、安装、跳市场、下载；点过的推荐项与它的回调记下来，下载完成与安装完成的广播按包名找回它们
 */
public class ClickActionHandler {
    private static final ClickActionHandler INSTANCE = new ClickActionHandler();

    public final Collection<RecommendsBean> recommendsBeans = new CopyOnWriteArrayList<>();
    /**
     * 推荐项的 toString() 到它的点击回调
     */
    public final Map<String, IClickActionCallback> callbackMap = new ConcurrentHashMap<>();

    public static ClickActionHandler getInstance() {
        return INSTANCE;
    }

    public void openInstalledApp(RecommendsBean bean) {
        WMRApkUtil.launchApp(context(), bean.getPackageNameKey());
    }

    /**
     * 状态在主线程交给回调
     */
    public void callbackClickAction(final int state, final IClickActionCallback callback, final HashMap<String, String> info) {
        if (callback == null) {
            return;
        }
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                callback.actionState(state, info);
            }
        });
    }

    public void notifyClickState(int state, IClickActionCallback callback, HashMap<String, String> info) {
        callbackClickAction(state, callback, info);
    }

    public boolean isApkDownloaded(RecommendsBean bean) {
        return WMRFileUtil.checkFile(getApkPath(bean));
    }

    public void installApk(RecommendsBean bean, IClickActionCallback callback) {
        track(bean, callback);
        ApkInstaller.install(context(), getApkPath(bean));
    }

    /**
     * 按 checkIsJumpMarket 选出的市场打开应用的详情页；没有市场时用 market:// 链接
     */
    public void openMarket(RecommendsBean bean) {
        track(bean, null);
        Context context = context();
        String packageName = bean.getCurJumpMarketPackageName();
        String caller = AppConfig2.getInstance().packageName;
        String marketTag = bean.getMarketTag();
        WMRLog.i("WMR_跳转市场", marketTag + ":" + packageName);
        switch (marketTag) {
            case "":
                WMRMarketUtil.openOtherMarket(context, packageName);
                break;
            case WMRMarketUtil.MarketPackageName.GOOGLE:
                WMRMarketUtil.openGoogleMarket(context, caller, packageName);
                break;
            case WMRMarketUtil.MarketPackageName.HUAWEI:
                WMRMarketUtil.openHuaweiMarket(packageName, context);
                break;
            case WMRMarketUtil.MarketPackageName.OPPO:
                WMRMarketUtil.openOppoMarket(Uri.parse("market://details?id=" + packageName), context);
                break;
            case WMRMarketUtil.MarketPackageName.VIVO:
                WMRMarketUtil.openVivoMarket(context, caller, packageName);
                break;
            case WMRMarketUtil.MarketPackageName.BBG:
                WMRMarketUtil.openBBGMarket(context, caller, packageName);
                break;
            case WMRMarketUtil.MarketPackageName.READ_BOY:
                WMRMarketUtil.openReadBoyMarket(context, packageName);
                break;
            case WMRMarketUtil.MarketPackageName.LENOVO:
                WMRMarketUtil.jumpToLenovoMarket(context, false, caller, packageName);
                break;
            case WMRMarketUtil.MarketPackageName.SAMSUNG:
                WMRMarketUtil.openSamsungMarket(context, packageName);
                break;
            case WMRMarketUtil.MarketPackageName.YOU_XUE_PAI:
                WMRMarketUtil.opeYouXuePai(context, packageName);
                break;
            default:
                WMRMarketUtil.openMarket(context, caller, packageName, marketTag);
                break;
        }
    }

    /**
     * 下载安装包：回调不拦截时交给调用方（状态 4，继续时 resumeDownload），否则直接下载
     */
    public void downloadApk(RecommendsBean bean, IClickActionCallback callback) {
        bean.setClickState(4);
        track(bean, callback);
        if (callback != null && !callback.filterCallback()) {
            HashMap<String, String> info = new HashMap<>();
            info.put("appName", bean.getAppName());
            info.put("appKey", bean.getPackageNameKey());
            callbackClickAction(4, callback, info);
            return;
        }
        resumeDownload(bean, callback);
    }

    /**
     * 用系统的 DownloadManager 下载安装包，任务记入 download_data；没有安装包地址时打开市场链接
     */
    public void resumeDownload(RecommendsBean bean, IClickActionCallback callback) {
        track(bean, callback);
        RecommendsApkData apkData = bean.getRecommendsApkData();
        if (apkData == null || TextUtils.isEmpty(apkData.getDownloadUrl())) {
            WMRMarketUtil.openOtherMarket(context(), bean.getPackageNameKey());
            return;
        }
        Context context = context();
        File file = new File(getApkPath(bean));
        file.getParentFile().mkdirs();
        file.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkData.getDownloadUrl()))
                .setTitle(bean.getAppName())
                .setDestinationUri(Uri.fromFile(file));
        long downloadId = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ContentValues values = new ContentValues();
        values.put("uniqueId", bean.getPackageNameKey());
        values.put("downloadId", downloadId);
        values.put("downloadUrl", apkData.getDownloadUrl());
        values.put("path", file.getPath());
        values.put("statsKey", bean.getStatsKey());
        values.put("type", 0);
        context.getContentResolver().insert(DownloadDatabase.getInstance().downloadDataUri, values);
    }

    /**
     * 同一个应用只记最近点过的推荐项
     */
    private void track(RecommendsBean bean, IClickActionCallback callback) {
        for (RecommendsBean old : recommendsBeans) {
            if (old != bean && TextUtils.equals(old.getPackageNameKey(), bean.getPackageNameKey())) {
                recommendsBeans.remove(old);
                callbackMap.remove(old.toString());
            }
        }
        if (!recommendsBeans.contains(bean)) {
            recommendsBeans.add(bean);
        }
        if (callback != null) {
            callbackMap.put(bean.toString(), callback);
        }
    }

    private static String getApkPath(RecommendsBean bean) {
        return context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/wmr/" + bean.getPackageNameKey() + ".apk";
    }

    private static Context context() {
        return BlackListConverter.getContext();
    }
}
