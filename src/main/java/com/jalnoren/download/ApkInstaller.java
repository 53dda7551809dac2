/*
 * Starts APK installs through the system package installer and reports start and completion to
 * each request's InstallCallback from one shared instance. Every install entry point checks that
 * the file exists and is non-empty, records the ApkInfo in pendingInstalls under its package name,
 * notifies the start, and fires a view intent. Completion is known only when a package-added
 * broadcast for that name reaches the receiver, which registerReceiver2 must have registered. The
 * receiver then notifies, deletes the APK, and keeps installedPackages in step with added and
 * removed packages.
 */
package com.jalnoren.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.BirthdayUtil;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安装
 */
public class ApkInstaller {

    /**
     * Keyed by package name, so a second request for the same package replaces the first. Entries
     * are removed only by unregisterReceiver2.
     */
    private Map<String, ApkInfo> pendingInstalls = new HashMap<>();
    /**
     * Replaced by a fresh snapshot on each registerReceiver2 call and then updated by the
     * receiver. unregisterReceiver2 leaves it as it is.
     */
    private List<String> installedPackages = new ArrayList<>();
    private ApkInstallReceiver installReceiver;

    private static class InstanceHolder {
        private static final ApkInstaller INSTANCE = new ApkInstaller();
    }

    public static ApkInstaller getInstance() {
        return ApkInstaller.InstanceHolder.INSTANCE;
    }

    // 禁止外部创建实例
    private ApkInstaller() {

    }

    /**
     * 注册广播
     */
    public void registerReceiver2() {
        //获取当前手机中的所有应用
        installedPackages = AdHelper.getInstalledPackages();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry data such as package:com.example.app. Without this scheme they
        // would not match the filter.
        intentFilter.addDataScheme("package");
        if (installReceiver == null) {
            installReceiver = new ApkInstallReceiver();
        }
        App.getContext().registerReceiver(installReceiver, intentFilter);
    }

    /**
     * 注销广播接收器
     */
    public void unregisterReceiver2() {
        // Stops completion tracking and drops every pending request, so installs still open in the
        // installer will not notify their callbacks.
        if (installReceiver != null) {
            App.getContext().unregisterReceiver(installReceiver);
            installReceiver = null;
            pendingInstalls.clear();
        }
    }

    // 从包名安装Apk
    public boolean installByPackageName(String packageName) {
        return installApk(new ApkInfo(packageName));
    }

    /**
     * 使用安装流程
     */
    public boolean installApk(ApkInfo apkInfo) {
        // The path comes from the package name, e.g. com.example.app gives
        // ROOT_DIR/com.example.app.apk. It is stored on apkInfo so the receiver can delete the
        // file later.
        String filePath = AppConfig.Path.ROOT_DIR + "/" + apkInfo.getPackageName() + ".apk";
        apkInfo.setFilePath(filePath);
        File apkFile = new File(filePath);
        Logger.testError("file.length() = " + apkFile.length());
        Logger.testError("!file.exists() = " + !apkFile.exists());
        Logger.testError("file.isFile() = " + apkFile.isFile());
        // File.length() is 0 for a missing file, so an absent or empty file fails here before
        // anything is recorded or reported.
        if (apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile()) {
            return false;
        }
        Context context = App.getContext();

        // 保存需要安装的apk
        String packageName = apkInfo.getPackageName();
        // Recorded before the intent starts, so the added broadcast can find it. If
        // startInstallIntent then returns false, the entry and the start notice remain.
        pendingInstalls.put(packageName, apkInfo);

        // 通知开始安装
        notifyInstallStart(apkInfo);

        // 开启安装流程，核心安装逻辑在这里
        return startInstallIntent(context, filePath);
    }

    // 从指定文件安装
    public boolean installFromPath(String filePath, ApkInfo apkInfo) {
        // apkInfo keeps whatever filePath the caller set, and the receiver later reads that value
        // to delete the file.
        File apkFile = new File(filePath);
        if (apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile()) {
            return false;
        }

        Context context = App.getContext();
        String packageName = apkInfo.getPackageName();
        pendingInstalls.put(packageName, apkInfo);

        notifyInstallStart(apkInfo);

        return startInstallIntent(context, filePath);
    }

    // 从apk目录安装
    public boolean installFromExternalDir(ApkInfo apkInfo) {
        // Looks in the app-specific external files directory "apks", keyed by package name like
        // installApk.
        String filePath = App.getContext().getExternalFilesDir("apks") + "/" + apkInfo.getPackageName() + ".apk";
        apkInfo.setFilePath(filePath);
        File apkFile = new File(filePath);
        if (apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile()) {
            return false;
        }
        Context context = App.getContext();
        pendingInstalls.put(apkInfo.getPackageName(), apkInfo);

        notifyInstallStart(apkInfo);

        return startInstallIntent(context, filePath);
    }

    // 启动安装意图
    private boolean startInstallIntent(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);
        if (apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile()) {
            return false;
        }
        // A file URI with the APK MIME type opens the package installer. NEW_TASK lets
        // startActivity run from a context that is not an Activity. True means the installer
        // screen was launched, not that installation finished.
        intent.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    // 从Intent中获取包名
    private String getPackageNameFromIntent(Intent intent) {
        // Strips the scheme, e.g. package:com.example.app becomes com.example.app.
        String data = intent.getDataString();
        return data.replace("package:", "");
    }


    private class ApkInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 处理应用安装事件
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                handlePackageAdded(intent);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) { // 处理应用卸载事件
                handlePackageRemoved(intent);
            }
        }

        private void handlePackageAdded(Intent intent) {
            try {
                String packageName = getPackageNameFromIntent(intent);
                // The name is added only if the package is confirmed installed and not already
                // listed, so this path adds no duplicates.
                if (AppInstallUtil.isAppInstalled(packageName)) {
                    if (!installedPackages.contains(packageName)) {
                        installedPackages.add(packageName);
                        Logger.errorByTag("Apk检测", "已安装：" + packageName);
                    }
                }
                Logger.error("installComplete1 " + (pendingInstalls == null));
                if (pendingInstalls == null) return;

                // Only packages started through one of the entry points have an entry, and other
                // packages stop here. The entry is not removed, so a later add broadcast for the
                // same package notifies again.
                ApkInfo apkInfo = pendingInstalls.get(packageName);
                Logger.error("installComplete2 " + (apkInfo == null));
                if (apkInfo == null) return;

                notifyInstallComplete(apkInfo);

                //移除文件
                File file = new File(apkInfo.getFilePath());
                // Deletes only a non-empty regular file, after the callback has run.
                if (!(file.length() <= 0 || !file.exists() || !file.isFile())) {
                    FileUtil.removeFile(file.getPath());
                }

            } catch (Exception e) {
                // Any failure is printed and logged, and the broadcast then ends normally.
                e.printStackTrace();
                Logger.testError("ApkInstallReceiver error");
            }
        }

        private void handlePackageRemoved(Intent intent) {
            String packageName = getPackageNameFromIntent(intent);
            // Only this list changes. pendingInstalls is not touched on uninstall.
            if (installedPackages.contains(packageName)) {
                installedPackages.remove(packageName);
                Logger.errorByTag("Apk检测", "已卸载：" + packageName);
            }
        }
    }

    //应用列表
    public List<String> getInstalledPackages() {
        // Returns the live list that the receiver edits, not a copy.
        return installedPackages;
    }

    /**
     * 通知安装开始
     */
    private void notifyInstallStart(ApkInfo apkInfo) {
        // The analytics event is sent before the callback, and the callback runs only when one is
        // set.
        StatisticsManager.getInstance().trackEvent("kjtj_0005");
        if (apkInfo.getCallback() != null) {
            apkInfo.getCallback().onInstallStart(apkInfo);
        }
    }

    /**
     * 通知安装完成
     */
    private void notifyInstallComplete(ApkInfo apkInfo) {
        Logger.error("callbackInstallComplete1" + TextUtils.equals("1", apkInfo.getInstallFlag()) + " " + apkInfo.getPackageName());
        //埋点
        StatisticsManager.getInstance().trackEvent("kjtj_0006");
        // The extra report needs installFlag to equal "1" exactly (TextUtils.equals makes null
        // fail) and a non-empty package name. It sends the age display and the package name with
        // the event.
        if (TextUtils.equals("1", apkInfo.getInstallFlag()) && !TextUtils.isEmpty(apkInfo.getPackageName())) {
            String age = BirthdayUtil.getAgeDisplay();
            Logger.error("callbackInstallComplete2" + TextUtils.equals("1", apkInfo.getInstallFlag()) + " " + apkInfo.getPackageName());
            StatisticsManager.getInstance().trackEvent("4E108AFFD74948B16A58E99BB01532E5", age, apkInfo.getPackageName());
        }
        if (apkInfo.getCallback() != null) {
            apkInfo.getCallback().onInstallComplete(apkInfo);
        }
    }

}
