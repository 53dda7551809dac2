/*
 * Keeps installed-package tracking and reporting in step with package added and removed
 * broadcasts, taking the package name from the intent data. On add it reports install success for
 * a matching RecommendsBean: click state 7, a callback, and install stats. It then records the
 * name in InstalledPackageCache, either in the tracked list or, if it is listed in otherPackages,
 * in installedOtherPackages. On remove it takes the name out of the same list and sends no report.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import a.a.a.a.a.b.ClickActionHandler;
import a.a.a.a.a.b.InstalledPackageCache;
import a.a.a.a.a.b.StatsReporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 系统安装、卸载接收器
 */
public class SystemInstallOrRemoveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            // 监听安装完成
            case Intent.ACTION_PACKAGE_ADDED: {
                // 对安装的包名回调
                String packageNameKey = intent.getDataString().replace("package:", "");
                WMRLog.i("WMR_下载App", "安装完成: " + packageNameKey);
                // Reporting runs before the empty-name check below; recordInstallSuccess makes its
                // own empty check.
                recordInstallSuccess(packageNameKey);
                InstalledPackageCache packageCache = InstalledPackageCache.getInstance();
                if (!TextUtils.isEmpty(packageNameKey)) {
                    // Tracked packages take precedence: a tracked name goes only to the tracked
                    // list and never to installedOtherPackages.
                    if (packageCache.isTrackedPackage(packageNameKey)) {
                        packageCache.getInstalledTrackedPackages().add(packageNameKey);
                    } else if (packageCache.otherPackages.contains(packageNameKey)) {
                        // The list is created lazily, so the first add after it is null starts a
                        // new list.
                        if (packageCache.installedOtherPackages == null) {
                            packageCache.installedOtherPackages = new ArrayList<>();
                        }
                        packageCache.installedOtherPackages.add(packageNameKey);
                    }
                }
                break;
            }
            // 监听卸载完成
            case Intent.ACTION_PACKAGE_REMOVED: {
                String packageNameKey = intent.getDataString().replace("package:", "");
                WMRLog.i("WMR_下载App", "卸载产品: " + packageNameKey);
                InstalledPackageCache packageCache = InstalledPackageCache.getInstance();
                if (!TextUtils.isEmpty(packageNameKey)) {
                    if (packageCache.isTrackedPackage(packageNameKey)) {
                        packageCache.getInstalledTrackedPackages().remove(packageNameKey);
                    } else if (packageCache.otherPackages.contains(packageNameKey)) {
                        // The list is created before remove so that remove never runs on null;
                        // removing from a newly created empty list changes nothing.
                        if (packageCache.installedOtherPackages == null) {
                            packageCache.installedOtherPackages = new ArrayList<>();
                        }
                        packageCache.installedOtherPackages.remove(packageNameKey);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 记录安装成功的上报数据
     */
    private void recordInstallSuccess(String packageNameKey) {
        // Unlike the download receiver's install record, this sets click state 7, notifies the
        // callback stored under the bean's toString(), and sends install stats through
        // reportClickStats.
        ClickActionHandler handler = ClickActionHandler.getInstance();
        if (WMRCollectionUtil.isEmpty(handler.recommendsBeans) || TextUtils.isEmpty(packageNameKey)) {
            return;
        }
        RecommendsBean recommendsBean = null;
        Iterator<RecommendsBean> iterator = handler.recommendsBeans.iterator();
        while (iterator.hasNext()) {
            RecommendsBean bean = iterator.next();
            if (bean != null && TextUtils.equals(packageNameKey, bean.getPackageNameKey())) {
                recommendsBean = bean;
                break;
            }
        }
        if (recommendsBean == null) {
            WMRLog.i("WMR_点击", "recordInstallSuccess recommendsBean == null");
            return;
        }
        IClickActionCallback callback = handler.callbackMap.containsKey(recommendsBean.toString())
                ? handler.callbackMap.get(recommendsBean.toString()) : null;
        // Only the first non-null bean whose package name key equals the installed name is
        // updated; other beans with the same key keep their state.
        recommendsBean.setClickState(7);
        HashMap<String, String> map = new HashMap<>();
        map.put("appName", recommendsBean.getAppName());
        map.put("appKey", recommendsBean.getPackageNameKey());
        handler.notifyClickState(7, callback, map);
        StatsBean statsBean = new StatsBean();
        StatsBean.InstallBean install = new StatsBean.InstallBean();
        // A success value of 1 marks the install as successful in the click stats sent for this
        // bean.
        install.setSuccess(1);
        statsBean.setInstall(install);
        StatsReporter.getInstance().reportClickStats(recommendsBean, statsBean);
    }
}
