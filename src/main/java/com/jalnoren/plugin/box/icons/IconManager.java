/*
 * Keeps the box plugin's icon library and play history on the device and works out whether there
 * is enough local content to show. fetchIconList posts to the server, and a reply with status "1"
 * goes to handleIconLib. handleIconLib either fetches the whole icon zip or diffs the server list
 * against the cached one and downloads missing or changed PNGs one at a time. init pushes the
 * current app to the front of a stored history. checkCondition combines that history with a scan
 * of downloaded but uninstalled APKs and sets enjoyMode; persistent state lives in the cache
 * entries ICON and RUN_APP_ENJOY.
 */
package com.jalnoren.plugin.box.icons;

import android.text.TextUtils;

import com.jalnoren.ad.SelfAdManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.listeners.UpzipListener;
import com.jalnoren.plugin.box.BoxPlugin;
import com.jalnoren.plugin.box.api.IconLibApiProvider;
import com.jalnoren.plugin.box.bean.AppBean;
import com.jalnoren.plugin.box.bean.IconBean;
import com.jalnoren.plugin.box.bean.IconLibBean;
import com.jalnoren.plugin.box.cache.BoxListCache;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.UrlConfig;
import com.jalnoren.util.ZipUtil;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IconManager {
    // app数据的集合
    public List<LocalApkBean> localApkList;
    public List<AppBean> appList;
    /**
     * Icons still to download, head first; filled by compareWithLocalIcons and drained one entry
     * per successful download.
     */
    private List<IconBean> pendingIcons;
    /**
     * Failed fetches counted over the singleton's whole life; onFailure retries only while it is
     * below 3.
     */
    private int failCount;
    /**
     * Data list from the latest successful reply; only its first element is used.
     */
    private List<IconLibBean.DataBean> iconLibData;

    public int enjoyMode = 0; //0.自制广告  1.已玩过的  2.下载未安装的  3.混合

    /**
     * The holder class is initialised on first access, so the one instance is created lazily and
     * once, by JVM class initialisation.
     */
    public static synchronized IconManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    // 单例持有者
    private static class ManagerHolder {
        private static final IconManager INSTANCE = new IconManager();
    }

    /**
     * Does nothing until App.isReady; otherwise resets both lists, asks BoxListCache to load, then
     * records the current app.
     */
    public void init() {
        if (!App.isReady) {
            return;
        }
        localApkList = new ArrayList<>();
        appList = new ArrayList<>();
        BoxListCache.getInstance().loadLists();
        recordRunApp(); // 记录时光列表
    }

    /**
     * The request is enqueued asynchronously, so all icon work happens later on the callback and
     * nothing is returned here.
     */
    public void fetchIconList() {
        if (!NetworkUtil.isNetworkAvailable() || !App.isReady) {//判断手机网络
            return;
        }
        String url = UrlConfig.getBaseUrl() + "api.php/v4/get_and_logo_list";
        String pf = "" + DeviceUtil.getDeviceId();
        IconLibApiProvider.getIconLibApi()
                .fetchIconLib(url, pf).enqueue(new Callback<IconLibBean>() {
                    @Override
                    public void onResponse(Call<IconLibBean> call, Response<IconLibBean> response) {
                        try {
                            // A null body makes getStatus throw; the catch below only logs it, so
                            // a bad reply is dropped.
                            IconLibBean bean = response.body();
                            Logger.errorByTag("巴士车盒子 = ", "data = " + new Gson().toJson(bean));
                            if ("1".equals(bean.getStatus())) {  //返回成功
                                handleIconLib(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.errorByTag("巴士车盒子 = ", "icon获取异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<IconLibBean> call, Throwable t) {
                        Logger.errorByTag("巴士车盒子 = ", "icon获取异常");
                        // The retry is enqueued before the count is bumped but runs later, so
                        // counts 0, 1 and 2 each trigger one retry: three retries at most.
                        if (failCount < 3) {
                            fetchIconList();
                        }
                        failCount = failCount + 1;
                    }
                });
    }

    /**
     * Only the first data element is used; when the icon directory has fewer than 100 entries, the
     * full zip is fetched instead of diffing.
     */
    private void handleIconLib(IconLibBean bean) {
        iconLibData = bean.getData();
        // Read before saveIconList runs, so the diff is made against the previous reply, not this
        // one.
        String cacheList = BoxListCache.getInstance().getIValue("ICON");
        if (iconLibData != null && iconLibData.size() > 0) {
            if (hasEnoughIcons()) {
                Logger.errorByTag("巴士车盒子 = ", "有icon库");
                compareWithLocalIcons(iconLibData.get(0).getIconBeen(), cacheList);
            } else {
                Logger.errorByTag("巴士车盒子 = ", "无icon库");
                downloadAndUnzip(iconLibData.get(0).getLogozip());
            }
            // Saving last matters: the cached list is replaced only after it has been compared.
            saveIconList(iconLibData.get(0).getIconBeen(), cacheList);
        }
    }


    /**
     * Stores the list as JSON under ICON, skipping the write when it equals the cached string; a
     * null or empty list leaves the cache untouched.
     */
    private void saveIconList(List<IconBean> iconBean, String cacheList) {
        if (iconBean == null || iconBean.size() <= 0) {
            return;
        }
        String json = new Gson().toJson(iconBean);
        if (!TextUtils.isEmpty(cacheList)) { //缓存未变则不保存
            if (cacheList.equals(json)) {
                return;
            }

        }
        BoxListCache.getInstance().setIValue("ICON", json);
    }

    /**
     * Builds pendingIcons from two disjoint sets: icons whose PNG is missing, and icons whose PNG
     * exists but whose updatetime differs from the cached entry with the same key. Example: cached
     * a@1, b@1 and server a@2, b@1, c@1 with no c.png gives [c, a].
     */
    private void compareWithLocalIcons(List<IconBean> iconBean, String localIconData) {
        // With no cached list there is nothing to diff against, so the directory is cleared and
        // the full zip fetched.
        if (TextUtils.isEmpty(localIconData)) {//本地是否有对应的list文件
            Logger.errorByTag("巴士车盒子 = ", "本地有icon文件但无ilist文件");
            FileUtil.deleteDir(AppConfig.Dirs.iconDir);
            downloadAndUnzip(iconLibData.get(0).getLogozip());
            return;
        }
        Gson gson = new Gson();
        List<IconBean> iList = gson.fromJson(localIconData, new TypeToken<LinkedList<IconBean>>() {
        }.getType());
        pendingIcons = new ArrayList<>();

        collectMissingIcons(iconBean);
        if (iconBean != null && iconBean.size() > 0) {
            for (IconBean iconBeans : iconBean) {
                for (IconBean localIconBean : iList) {//比对文件是否一样
                    if (iconBeans.getAppKey().equals(localIconBean.getAppKey())) {
                        // A matching key that resolves outside the icon directory ends the search
                        // for this server entry.
                        if (!isInIconDir(iconBeans.getAppKey())) {
                            break;
                        }
                        String iconPath = AppConfig.Dirs.iconDir + "/" + iconBeans.getAppKey() + ".png";
                        // The PNG check keeps icons already queued as missing from being queued
                        // twice.
                        if (!iconBeans.getUpdatetime().equals(localIconBean.getUpdatetime())) {
                            if (FileUtil.exists2(iconPath)) {
                                pendingIcons.add(iconBeans);
                                break;
                            }
                        }
                    }
                }
            }
            Logger.errorByTag("巴士车盒子 = ", "mDlList = " + pendingIcons.size());
            startIconDownloads();
        }
    }

    /**
     * Queues each server icon whose PNG is absent, and deletes any file named exactly as the app
     * key with no extension; keys resolving outside the icon directory are skipped.
     */
    private void collectMissingIcons(List<IconBean> iconBean) {
        if (iconBean != null && iconBean.size() > 0) {
            for (IconBean iconBeans : iconBean) {
                if (!isInIconDir(iconBeans.getAppKey())) {
                    continue;
                }
                String basePath = AppConfig.Dirs.iconDir + "/" + iconBeans.getAppKey();
                String iconPath = basePath + ".png";
                if (!FileUtil.exists2(iconPath)) {//图片不存在，加入下载列表
                    pendingIcons.add(iconBeans);
                }
                if (FileUtil.exists2(basePath)) {
                    FileUtil.removeFile(basePath);
                }
            }
        }
    }

    /**
     * True only when the key, resolved against the icon directory, names something strictly inside
     * it. Example: "com.a" passes; "../x" and "." resolve to the parent or the directory itself
     * and fail, as do empty keys and IO errors.
     */
    private boolean isInIconDir(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        try {
            String base = new File(AppConfig.Dirs.iconDir).getCanonicalPath();
            String target = new File(AppConfig.Dirs.iconDir, appKey).getCanonicalPath();
            // The trailing separator stops a sibling such as iconDir2 from matching the iconDir
            // prefix.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Nothing is downloaded when the queue is empty or its head has no logo path.
     */
    private void startIconDownloads() {
        if (pendingIcons != null && pendingIcons.size() > 0 && pendingIcons.get(0).getLogo() != null) {
            downloadIcon(pendingIcons.get(0));
        }
    }

    /**
     * Fetches one icon from the resource URL plus its logo path into the icon directory, named by
     * its app key.
     */
    private void downloadIcon(final IconBean iconBean) {
        String url = UrlConfig.getResourceUrl() + iconBean.getLogo();
        Logger.errorByTag("巴士车盒子 = ", "url = " + iconBean.getAppKey());
        String name = iconBean.getAppKey();
        String dirPath = AppConfig.Dirs.iconDir;
        DownloadManager2.getInstance().startThreadDownload(DownloadManager2.getInstance().createInfo(url, null, name, dirPath), new DownloadManager2.DownloadCallback() {

            @Override
            public void onDownloadUpdate(DownloadInfo info) {
                // State 5 advances the queue; state 4 is only logged, so the remaining icons are
                // not fetched after it.
                if (info.state == 5) {
                    Logger.errorByTag("巴士车盒子 = ", "下载成功 iconBean = " + iconBean.getAppKey());
                    onIconDownloaded();
                } else if (info.state == 4) {
                    Logger.errorByTag("巴士车盒子 = ", "下载失败 iconBean = " + iconBean.getAppKey());
                }
            }
        });
    }

    /**
     * Drops the finished head and starts the next entry, so downloads run strictly one after
     * another.
     */
    private void onIconDownloaded() {
        if (pendingIcons != null && pendingIcons.size() > 0) {
            pendingIcons.remove(0);
            if (pendingIcons.size() > 0) {
                downloadIcon(pendingIcons.get(0));
            }
        } else {
            Logger.errorByTag("巴士车盒子 = ", "下载完毕");
        }
    }


    //下载应用图标压缩包，解压到图标目录
    private void downloadAndUnzip(String zipUrl) {
        // Runs on a new thread; a null path becomes the text "null" in the URL and, like any
        // non-zip path, fails the suffix check and ends quietly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pathSvn = zipUrl;
                String icon = UrlConfig.getResourceUrl() + pathSvn;
                if (!icon.endsWith(".zip")) {
                    return;
                }
                // unzipArchive looks for the archive in the icon directory under this URL file
                // name.
                final String unzipName = StringUtil.getFileName(icon);
                final String unzipDir = AppConfig.Dirs.iconDir;
                DownloadManager2.getInstance().startThreadDownload(DownloadManager2.getInstance().createInfo(icon, null, null, unzipDir), new DownloadManager2.DownloadCallback() {

                    @Override
                    public void onDownloadUpdate(DownloadInfo info) {
                        if (info.state == 5) {
                            Logger.errorByTag("巴士车盒子 = ", "下载成功");
                            unzipArchive(unzipDir, unzipName, new UpzipListener() {
                                @Override
                                public void success() {
                                    Logger.errorByTag("巴士车盒子 = ", "解压成功");
                                }

                                @Override
                                public void fail() {
                                    Logger.errorByTag("巴士车盒子 = ", "解压失败");
                                    FileUtil.removeFile(unzipDir);
                                }
                            });
                        } else if (info.state == 4) {
                            Logger.errorByTag("巴士车盒子 = ", "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Extracts unzipDir/unzipName into unzipDir and deletes the zip only while App.isReady; any
     * exception, even one thrown from the success callback, leads to listener.fail.
     */
    private void unzipArchive(String unzipDir, String unzipName, final UpzipListener listener) {
        Logger.errorByTag("巴士车盒子 = ", "upZip 解压 path = " + unzipDir);
        String zipPath = unzipDir + "/" + unzipName;
        try {
            ZipUtil.unzip(zipPath, unzipDir);
            if (App.isReady) {
                FileUtil.removeFile(zipPath);
            }
            listener.success();
            Logger.error("zip 删除");
        } catch (Exception e) {
            listener.fail();
            e.printStackTrace();
        }
    }

    /**
     * Needs at least 100 entries in the icon directory. When an existing directory has fewer or
     * cannot be listed, deleteDir is called on it before returning false.
     */
    private boolean hasEnoughIcons() {
        if (!FileUtil.exists2(AppConfig.Dirs.iconDir)) {
            return false;
        }
        File iconDir = new File(AppConfig.Dirs.iconDir);
        File[] files = iconDir.listFiles();
        if (files != null && files.length >= 100) {// 图片大于100 - 应该大于一定量
            return true;
        } else {
            FileUtil.deleteDir(AppConfig.Dirs.iconDir);
            return false;
        }
    }


    //region 记录当前玩过的应用以及图标信息

    //用户时光列表
    private void recordRunApp() {
        // Apps in BoxPlugin.excludedAppKeys are never recorded.
        for (String s : BoxPlugin.excludedAppKeys) {
            if (App.getInstance().appKey.equals(s)) { // 如果包含当前应用，
                return;
            }
        }
        // An empty history starts a one-entry list; otherwise the current app is moved to the
        // front.
        String list = readRunAppList();
        if (TextUtils.isEmpty(list)) {
            saveFirstRunApp();
        } else {//更新
            addRunApp(list);
        }
    }

    private String readRunAppList() {
        return BoxListCache.getInstance().getEValue("RUN_APP_ENJOY");
    }

    /**
     * 拿到 appkey集合
     */
    public List<String> getEnjoyAppKeys() {
        // This local list shadows the appList field. The result puts the current key first, then
        // stored keys in history order without it; e.g. stored [b, a, c] with current a gives [a,
        // b, c].
        List<AppBean> appList = new Gson().fromJson(readRunAppList(), new TypeToken<List<AppBean>>() {
        }.getType());
        List<String> list = new ArrayList<>();
        list.add(App.getInstance().appKey);
        for (int i = 0; i < appList.size(); i++) {
            if (!App.getInstance().appKey.equals(appList.get(i).getAppKey())) {
                list.add(appList.get(i).getAppKey());
            }
        }
        return list;
    }

    /**
     * Removes every stored entry for the current app, inserts a fresh one stamped with the current
     * time at the head, and trims to 21 entries.
     */
    private void addRunApp(String list) {
        Gson gson = new Gson();
        LinkedList<AppBean> linkedList = gson.fromJson(list, new TypeToken<LinkedList<AppBean>>() {
        }.getType()); // 已经装过的列表
        Iterator<AppBean> iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            AppBean appBean = iterator.next();
            if (!TextUtils.isEmpty(appBean.getAppKey()) && appBean.getAppKey().equals(App.getInstance().appKey)) {
                iterator.remove();
            }
        }
        // 新添加
        linkedList.addFirst(createCurrentAppBean()); // 添加第一个
        // Adding to a 21-entry list yields 22 and the oldest is dropped; when the current app was
        // already present the size stays the same.
        if (linkedList.size() == 22) {
            linkedList.remove(21);
        }
        saveRunApps(linkedList); // 保存
    }

    private void saveFirstRunApp() {
        long time = System.currentTimeMillis();
        AppBean appBean = new AppBean();
        appBean.setAppKey(App.getInstance().appKey);
        appBean.setTime("" + time);
        List<AppBean> list = new ArrayList<>();
        list.add(appBean);
        String json = new Gson().toJson(list);
        BoxListCache.getInstance().putEValue("RUN_APP_ENJOY", json);
    }

    private AppBean createCurrentAppBean() {
        AppBean appBean = new AppBean();
        appBean.setTime("" + System.currentTimeMillis());
        appBean.setAppKey(App.getInstance().appKey);
        return appBean;
    }

    private void saveRunApps(LinkedList<AppBean> linkedList) {
        String json = new Gson().toJson(linkedList);
        BoxListCache.getInstance().putEValue("RUN_APP_ENJOY", json);
    }

    //endregion

    public String getLocalApkJson() {
        // Rescans the APK directory on each call; returns an empty string when the app is not
        // ready or nothing qualifies.
        if (App.isReady) {
            if (localApkList != null) {
                localApkList.clear();
            }
            localApkList = scanLocalApks();// 扫描下载文件夹
            if (localApkList != null && localApkList.size() > 0) {
                return new Gson().toJson(localApkList);
            }
        }
        return "";
    }

    /**
     * @Description: 扫描本地的apk文件夹  将未安装且有图标的归入集合
     */
    private List<LocalApkBean> scanLocalApks() {
        // Returns null when the directory is missing, empty or unreadable, and also when no file
        // qualifies.
        String apkPath = AppConfig.Dirs.apkDir;
        File apkFile = new File(apkPath);
        File[] files = apkFile.listFiles();
        if (files == null || files.length <= 0) {
            return null;
        }
        List<LocalApkBean> list = new ArrayList<>();
        for (File file : files) {
            if (file != null && AppInstallUtil.isApkFile(file.getPath())) {
                Logger.errorByTag("巴士车盒子 = ", "add = " + file.getPath());
                Logger.errorByTag("巴士车盒子 = ", "add = " + file.getName());
                String appKey = StringUtil.getFileNameWithoutExtension(file.getPath());
                if (TextUtils.isEmpty(appKey)) {
                    continue;
                }
                LocalApkBean localApkBean = new LocalApkBean();
                localApkBean.setAppKey(appKey);
                // Installed apps and apps without a PNG in the icon directory are left out.
                if (AppInstallUtil.isInstalled(localApkBean.getAppKey())) {//是否安装
                    continue;
                }
                if (!hasIconFile(localApkBean.getAppKey())) {
                    continue;
                }
                // Stored in seconds; e.g. 12,345 ms becomes 12.
                localApkBean.setLastModified(file.lastModified() / 1000L);
                localApkBean.setIconPath(getIconPath(localApkBean.getAppKey()));
                // The APK path is rebuilt from the key with a .apk suffix, not taken from the
                // scanned file.
                localApkBean.setLocalApkPath(getApkPath(localApkBean.getAppKey()));
                list.add(localApkBean);
            }
        }
        return sortByLastModified(list);  // 排序默认按照最后修改时间排序
    }

    /**
     * Sorts in place, newest first, and returns the same list, or null for a null or empty list.
     * Example: times 100, 300, 200 come out as 300, 200, 100.
     */
    private List<LocalApkBean> sortByLastModified(List<LocalApkBean> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    LocalApkBean a = (LocalApkBean) o1;
                    LocalApkBean b = (LocalApkBean) o2;
                    return compareByModified(a, b);
                }

                public int compareByModified(LocalApkBean a, LocalApkBean b) {
                    if (a.getLastModified() > b.getLastModified()) { //降序
                        return -1;
                    } else if (a.getLastModified() == b.getLastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        } else {
            return null;
        }
        return list;
    }

    private String getApkPath(String appKey) {
        return AppConfig.Dirs.apkDir + "/" + appKey + ".apk";
    }

    private boolean hasIconFile(String appKey) {
        String iconPath = getIconPath(appKey);
        return FileUtil.exists2(iconPath);
    }

    private String getIconPath(String appKey) {
        return AppConfig.Dirs.iconDir + "/" + appKey + ".png";
    }

    /**
     * @Description: 判断条件
     */
    public boolean checkCondition() {
        int mEnjoyListSize = countEnjoyApps();  //玩过的app数量
        Logger.errorByTag("巴士车盒子 = ", "mEnjoyListSize = " + mEnjoyListSize);
        int mUnInstallListSize = countUninstallApps(); //扫描下载的数量
        Logger.errorByTag("巴士车盒子 = ", "mUnInstallListSize = " + mUnInstallListSize);
        boolean hasWelcome = SelfAdManager.getInstance().hasWelcomeData();
        // With fewer than two items in total only mode 0 is possible, and only off Wi-Fi with
        // welcome data present; otherwise false.
        if (mEnjoyListSize + mUnInstallListSize < 2) { //未达标  不显示
            if (!NetworkUtil.isWifi() && hasWelcome) { // 非wifi，本地存在开屏自制数据,  出现自制广告
                enjoyMode = 0;
                return true;
            }
        } else {
            // Any total of two or more lands in one of these branches: 2 and 0 gives mode 1, 0 and
            // 3 gives mode 2, 1 and 1 gives mode 3.
            if (mEnjoyListSize >= 2 && mUnInstallListSize == 0) { //大于2个，且没下载app
                enjoyMode = 1;
                return true;
            } else if (mEnjoyListSize == 0 && mUnInstallListSize >= 2) {//都没有玩过，大于2个下载app
                enjoyMode = 2;
                return true;
            } else if (mEnjoyListSize >= 1 && mUnInstallListSize >= 1) { //总数大于2，均存在就行
                enjoyMode = 3;
                return true;
            }
        }
        return false;
    }


    /**
     * Reloads the stored history into appList and keeps only entries that are installed, are not
     * the current app and have a PNG; returns how many remain.
     */
    private int countEnjoyApps() {
        String listJson = IconManager.getInstance().readRunAppList();
        if (TextUtils.isEmpty(listJson)) {
            return 0;
        }
        if (appList != null) {
            appList.clear();
        }
        appList = new Gson().fromJson(listJson, new TypeToken<List<AppBean>>() {
        }.getType());//已经安装的app列表

        if (appList == null || appList.size() <= 0) {
            return 0;
        }

        Iterator<AppBean> iterator = appList.iterator();
        while (iterator.hasNext()) {
            AppBean appBean = iterator.next();
            if (!(AppInstallUtil.isInstalled(appBean.getAppKey()) && !appBean.getAppKey().equals(App.getInstance().appKey) && hasIconFile(appBean.getAppKey()))) {
                iterator.remove();
            }
        }
        return appList.size();
    }

    /**
     * @Description: 未安装应用列表数量
     */
    private int countUninstallApps() {
        // Same scan as getLocalApkJson; a null result counts as zero.
        if (localApkList != null) {
            localApkList.clear();
        }
        localApkList = scanLocalApks(); //扫描下载
        if (localApkList == null || localApkList.size() <= 0) {
            return 0;
        } else {
            return localApkList.size();
        }
    }

}
