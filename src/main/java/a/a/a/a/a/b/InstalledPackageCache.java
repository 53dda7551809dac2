package a.a.a.a.a.b;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已安装应用的缓存：自家的应用（按包名前缀）与其他被推荐的应用；安装、卸载广播更新它
 */
public class InstalledPackageCache {
    private static final InstalledPackageCache INSTANCE = new InstalledPackageCache();

    public WMRConfig config;
    private final List<String> installedTrackedPackages = new CopyOnWriteArrayList<>();
    /**
     * 被推荐的其他应用的包名
     */
    public List<String> otherPackages = new CopyOnWriteArrayList<>();
    public List<String> installedOtherPackages;

    public static InstalledPackageCache getInstance() {
        return INSTANCE;
    }

    public Collection<String> getInstalledPackages() {
        List<String> packages = new ArrayList<>(installedTrackedPackages);
        if (installedOtherPackages != null) {
            packages.addAll(installedOtherPackages);
        }
        return packages;
    }

    public boolean isTrackedPackage(String packageName) {
        return WMRApkUtil.isMediaJalnoRenApp(packageName);
    }

    public List<String> getInstalledTrackedPackages() {
        return installedTrackedPackages;
    }

    /**
     * 读取已安装的自家应用，查一遍被推荐的其他应用
     */
    public void load() {
        List<String> tracked = WMRApkUtil.getInstalledJalnoRenAppPackageName(config.getContext());
        installedTrackedPackages.clear();
        if (tracked != null) {
            installedTrackedPackages.addAll(tracked);
        }
        List<String> others = new CopyOnWriteArrayList<>();
        for (String packageName : otherPackages) {
            if (WMRApkUtil.isInstalled(config.getContext(), packageName)) {
                others.add(packageName);
            }
        }
        installedOtherPackages = others;
    }

    /**
     * 记下一个被推荐的应用，并查它是否已安装
     */
    public void track(String packageName) {
        if (TextUtils.isEmpty(packageName) || isTrackedPackage(packageName) || otherPackages.contains(packageName)) {
            return;
        }
        otherPackages.add(packageName);
        if (config != null && WMRApkUtil.isInstalled(config.getContext(), packageName)) {
            if (installedOtherPackages == null) {
                installedOtherPackages = new CopyOnWriteArrayList<>();
            }
            installedOtherPackages.add(packageName);
        }
    }
}
