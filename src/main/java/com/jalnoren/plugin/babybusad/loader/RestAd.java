/*
 * Loads the rest-page ad and keeps its three local assets in step: a background image, a zip
 * unpacked into a "zip" folder, and a corner button image. Parsed ad JSON is filtered into
 * primaryAdList. For the current ad, isAdFileComplete sets three shared ready flags, and
 * downloadCurrentAd starts a download only for each asset whose flag is false. Every download
 * success sets its flag and calls matchesRegion, which, once all three are ready, clears the
 * flags, stamps the zip folder time and moves to the next ad. getAdData later reads the cached
 * list and returns the first usable ad as LocalADBean JSON, or an empty string.
 */
package com.jalnoren.plugin.babybusad.loader;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.manager.AdManager;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.FileChecker;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.StringUtil;
import com.jalnoren.util.ZipUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 功能:休息页广告
 */

public class RestAd extends AdDataLoader {


    /**
     * Ready flags are set from the file checks in isAdFileComplete and by the download callbacks;
     * downloadCurrentAd and matchesRegion read them.
     */
    boolean backgroundReady;
    boolean zipReady;
    /**
     * Also true when the open type is valid, since such an ad needs no button image.
     */
    private boolean leftImageReady;

    public RestAd() {
        // folderPrefix is inserted between the base path and the ad ident in setFileAndPath.
        logTag = "ad = 休息";
        folderPrefix = "rest/";
        super.initKeys(10);
    }

    // 解析json完成
    @Override
    protected void onJsonParsed(ADJsonBean adJsonBean) {
        // When rest ads are disabled or installs are blocked, primaryAdList is not reassigned
        // here.
        if (AdHelper.isRestAdEnabled() && !AppInstallUtil.isInstallBlocked()) {
            primaryAdList = filterByShowAppsAndRegion(adJsonBean.getAd());
        }
    }

    // 优先处理primary
    @Override
    protected void collectAds() {
        processPrimaryOnly();
    }

    // 处理相关逻辑
    @Override
    protected void onAdDataClassified(ADDateBean adDateBean) {
        setAdListData(adDateBean);
    }

    // 文件存在
    @Override
    protected void onAdFileReady(ADDetailBean adDetailBean) {
        Logger.errorByTag(logTag, "文件存在");
        // Only local paths are rewritten in this case; no download is started.
        prepareAdImage(adDetailBean);
    }

    // 文件不存在
    @Override
    protected void downloadCurrentAd(final ADDetailBean adDetailBean) {
        Logger.errorByTag(logTag, "文件不存在");
        // 是否有背景图
        if (!backgroundReady) {
            isAgeMedia(adDetailBean);
        }
        if (!zipReady) {
            isSplashMedia(adDetailBean);
        }
        // isPlatformAd is started only when the open type is not valid and the button image is not
        // yet present, so an ad that needs the button always fetches it.
        if (!matchesRegionList(adDetailBean)) {
            isPlatformAd(adDetailBean);
        }
    }

    // 判断广告
    @Override
    protected void processPrimaryAds() {
        // Empty or missing lists add nothing.
        if (isNotEmpty(primaryAdList)) {
            addAdsOfType(primaryAdList, "ad");
        }
    }


    /**
     * 是否都存在
     */
    final void matchesRegion(ADDetailBean adDetailBean) {
        // Completes the ad only when all three assets are ready. For example, with background and
        // zip done but the button pending and an invalid open type, this does nothing until the
        // button callback calls it again. The flags are cleared before moving on so the next ad
        // starts from false.
        if (zipReady && matchesRegionList(adDetailBean) && backgroundReady) {
            // 重置下载状态
            zipReady = false;
            leftImageReady = false;
            backgroundReady = false;
            isThirdAdCached(adDetailBean);
        }
    }

    private boolean matchesRegionList(ADDetailBean adDetailBean) {
        // 第三方类型
        boolean isThird = AdHelper.isOpenTypeValid(adDetailBean.getOpenType());
        // A valid open type makes the button image irrelevant.
        return isThird || leftImageReady;
    }

    /**
     * 文件已存在
     */
    private void isThirdAdCached(ADDetailBean adDetailBean) {
        // 更新时间
        saveFolderModifiedTime(adDetailBean, adDetailBean.getFolderPath() + "/" + "zip");
        // 从下载列表中移除
        moveCurrentToShown();
    }

    /**
     * 启动音频文件下载
     */
    private void isSplashMedia(final ADDetailBean adDetailBean) {
        // The URL comes from getAudio. On success the file at folder/zipName is unpacked into
        // folder/zip/, and zipReady is set only after that unpacking succeeds.
        downloadAdZip(adDetailBean, null, adDetailBean.getAudio(), new AdDownloadCallback() {
            @Override
            public void onStart(ADDetailBean adDetailBean) {
                Logger.errorByTag(logTag, "下载zip");
                // Records a statistics event with the ad id when the zip download starts; the
                // success handler records another.
                StatisticsManager.getInstance().recordEvent("e5c7f4951a794778ae0102a1158fa5f7", adDetailBean.getId(), true);
            }

            @Override
            public void onSuccess(final ADDetailBean adDetailBean, DownloadInfo task) {
                StatisticsManager.getInstance().recordEvent("e01aaacf48594dbd9d3573036f006ad8", adDetailBean.getId(), true);
                // 解压zip
                unzipAdZip(adDetailBean.getFolderPath() + "/" + adDetailBean.getZipName(), adDetailBean, new AdZipCallback() {
                    @Override
                    public void onUnzipSuccess(ADDetailBean adDetailBean) {
                        Logger.errorByTag(logTag, "zip 解压成功");
                        zipReady = true;
                        matchesRegion(adDetailBean);
                    }
                });
            }

            @Override
            public void onFailure(ADDetailBean failedBean, DownloadInfo task) {
                // Only logs, so zipReady stays false and matchesRegion cannot complete this ad in
                // this pass.
                Logger.errorByTag(logTag, "zip 下载失败 url = " + adDetailBean.getAudio());
            }
        });
    }


    /**
     * 启动休息页背景图片下载
     */
    private void isAgeMedia(final ADDetailBean adDetailBean) {
        // Downloads the background image; success sets backgroundReady.
        downloadAd(adDetailBean, null, new AdDownloadCallback() {
            @Override
            public void onStart(ADDetailBean adDetailBean) {
                Logger.errorByTag(logTag, "下载图片");
            }

            /**
             * 下载成功的处理逻辑
             * @param downloadedBean 服务器请求的数据集合
             */
            @Override
            public void onSuccess(final ADDetailBean downloadedBean, DownloadInfo task) {
                Logger.errorByTag(logTag, "bg 下载成功 url = " + adDetailBean.getImage());
                backgroundReady = true;
                matchesRegion(downloadedBean);
            }

            @Override
            public void onFailure(ADDetailBean failedBean, DownloadInfo task) {
                Logger.errorByTag(logTag, "bg 下载失败 url = " + adDetailBean.getImage());
            }
        });
    }

    /**
     * 启动休息页左下角广告下载
     */
    private void isPlatformAd(final ADDetailBean adDetailBean) {
        // Leaves leftImageReady false when the network rule disallows the download.
        if (!canDownloadOnNetwork(adDetailBean)) {
            return;
        }
        // The button download runs on its own thread, and its callback sets leftImageReady and
        // calls matchesRegion from there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Remote URL is picBaseUrl plus the ad's leftImage value; the file is saved under
                // the name "button" in the ad's folder.
                final String url = AdManager.getInstance().picBaseUrl + adDetailBean.getLeftImage();
                DownloadManager2.getInstance().startThreadDownload(DownloadManager2.getInstance().createInfo(url, null, "button",
                        getFolderPathFor(adDetailBean)), new DownloadManager2.DownloadCallback() {
                    @Override
                    public void onDownloadUpdate(DownloadInfo task) {
                        // 5: 下载完成, 4: 下载失败
                        if (task.state == 5) {
                            Logger.errorByTag(logTag, "leftimage 下载成功");
                            // Rewrites leftImage to the local button.png path before marking it
                            // ready.
                            getMediaTypeName(adDetailBean);
                            leftImageReady = true;
                            matchesRegion(adDetailBean);
                        } else if (task.state == 4) {
                            Logger.errorByTag(logTag, "leftimage 下载失败 url = " + url);
                        }
                    }
                });
            }
        }).start();

    }

    @Override
    public void setFileAndPath(String basePath) {
        // The file name is taken from the vertical or the landscape image URL, depending on
        // orientation.
        if (App.getInstance().isVertical) {
            currentAd.setFileName(StringUtil.getFileName(currentAd.getVerticalImage()));
        } else {
            currentAd.setFileName(StringUtil.getFileName(currentAd.getImage()));
        }
        // For example, basePath "a/" and ident "x1" give "a/rest/x1".
        String getRelativePath = basePath + folderPrefix + currentAd.getIdent();
        currentAd.setRelativePath(getRelativePath);
    }

    @Override
    public String buildImagePath(ADDetailBean localAd) {
        String image;
        if (App.getInstance().isVertical) {
            image = currentAd.getVerticalImage();
        } else {
            image = currentAd.getImage();
        }
        // The remote URL is picBaseUrl plus the image for the current orientation.
        return AdManager.getInstance().picBaseUrl + image;
    }

    // 图片本地完整路径
    @Override
    public void prepareAdImage(ADDetailBean adDetailBean) {
        if (App.getInstance().isVertical) {
            // Replaces the image field for the current orientation with its local full path; the
            // other orientation's field is left unchanged.
            adDetailBean.setVerticalImage(getFolderPathFor(adDetailBean) + "/" + adDetailBean.getFileName());
        } else {
            adDetailBean.setImage(getFolderPathFor(adDetailBean) + "/" + adDetailBean.getFileName());
        }
        getMediaTypeName(adDetailBean);
    }

    // 本地按钮完整路径
    private void getMediaTypeName(ADDetailBean adDetailBean) {
        // The button always uses the fixed name button.png in the ad folder.
        adDetailBean.setLeftImage(getFolderPathFor(adDetailBean) + "/button.png");
    }

    @Override
    public boolean isAdFileComplete(ADDetailBean adDetailBean) {
        // These assignments overwrite all three flags, which downloadCurrentAd then uses to decide
        // which downloads to start.
        backgroundReady = isBackgroundCached(adDetailBean);
        zipReady = isFolderUpToDate(adDetailBean, adDetailBean.getFolderPath() + "/" + "zip");
        // When the open type is valid, leftImageReady is true regardless of whether the file
        // exists. Otherwise it reflects whether the button file is present.
        leftImageReady = AdHelper.isOpenTypeValid(adDetailBean.getOpenType()) || isLeftImageCached(adDetailBean);

        return backgroundReady && zipReady && leftImageReady;
    }

    @Override
    public void unzipAdZip(final String path, ADDetailBean adDetailBean, final AdZipCallback callback) {
        Logger.errorByTag(logTag, "upZip 解压 path = " + path);
        // Extraction target is the ad folder's "zip" subfolder.
        final String outPutPath = adDetailBean.getFolderPath() + "/" + "zip/";
        try {
            // alternateFileMode chooses how the target folder is prepared and how the source zip
            // is removed after extraction.
            if (App.alternateFileMode) {
                FileChecker.prepareDir(outPutPath);
            } else {
                FileChecker.resetDir(outPutPath);
            }
            ZipUtil.unzip(path, outPutPath);
            if (App.alternateFileMode) {
                FileUtil.removeFile(path);
            } else {
                FileChecker.deleteFileSafely(path);
            }
            Logger.errorByTag(logTag, "zip 删除");
            // The callback runs only after both extraction and removal succeed. An exception is
            // only printed, so zipReady stays false.
            callback.onUnzipSuccess(adDetailBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 背景图是否存在
    private boolean isBackgroundCached(ADDetailBean adDetailBean) {
        // Uses the relative path and file name set by setFileAndPath.
        return isFileExists(adDetailBean.getRelativePath() + "/" + adDetailBean.getFileName());
    }

    // 左下角图片是否存在
    private boolean isLeftImageCached(ADDetailBean adDetailBean) {
        return isFileExists(adDetailBean.getRelativePath() + "/button.png");
    }

    /**
     * 资源更新资料方法
     *
     * @param data 服务器请求的数据集合
     */
    @Override
    public void saveUpdateTime(ADDetailBean data) {
        saveFolderModifiedTime(data, data.getFolderPath() + "/" + "zip");
    }

    @Override
    public void moveCurrentToShown() {
        // The current ad moves to the shown list. When none remain, the shown ads are saved;
        // otherwise takeFirstAd picks the next one.
        shownAdList.add(currentAd);
        adList.remove(currentAd);
        if (adList.size() == 0) {
            saveShownAds();
        } else {
            takeFirstAd();
        }
    }

    @Override
    public String getAdData() {
        if (AdHelper.isRestAdEnabled()) {
            // Returns an empty string when rest ads are disabled or nothing is cached under
            // adCacheKey.
            String originalJson = SharedPrefs.getString2(adCacheKey, "");
            if (!TextUtils.isEmpty(originalJson)) {
                return findValidAdJson(originalJson);
            }
        }
        return "";
    }

    @Override
    protected String findValidAdJson(String json) {
        Gson gson = new Gson();
        // The cached string is expected to be a JSON array of ADDetailBean.
        List<ADDetailBean> list = gson.fromJson(json, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        // 过滤各条件
        for (int i = 0; i < list.size(); i++) {
            ADDetailBean adDetailBean = list.get(i);
            // isAdFileComplete here also overwrites the three ready flags as a side effect. The
            // enabled setting is checked again for each entry.
            if (AdHelper.isInTimeRange(adDetailBean.getStartTime(), adDetailBean.getEndTime()) && isAdFileComplete(adDetailBean)
                    && canDownloadOnNetwork(adDetailBean) && AdHelper.isRestAdEnabled()) {

                LocalADBean local = new LocalADBean();
                local.setAdId(adDetailBean.getId());
                local.setFolderPath(adDetailBean.getFolderPath());
                local.setExposureUrl(adDetailBean.getExposureUrl());
                local.setVertiserId(adDetailBean.getVertiserId());
                local.setImage(getImagePath(adDetailBean));
                local.setOpenUrl(adDetailBean.getOpenUrl());
                local.setIsSystemBrowser(adDetailBean.getIsSystemBrowser());
                local.setAppName(adDetailBean.getAppName());
                local.setAppKey(adDetailBean.getAppKey());
                Logger.errorByTag(logTag, "leftimage =" + adDetailBean.getFolderPath() + "/button.png");
                // The button path is set even for a valid open type, where the file may not exist.
                local.setLeftImage(adDetailBean.getFolderPath() + "/button.png");
                local.setOpenType(adDetailBean.getOpenType());
                // 直接返回第一个
                Logger.errorByTag(logTag, "获取数据 ＝ " + new Gson().toJson(local));
                // Only the first entry that passes every check is returned; later entries are not
                // examined.
                return new Gson().toJson(local);
            }
        }
        Logger.errorByTag(logTag, "获取数据 ＝");
        // An empty string means no cached ad passed the checks.
        return "";
    }

    @Override
    public String getImagePath(ADDetailBean adDetailBean) {
        if (App.getInstance().isVertical) {
            // After prepareAdImage, this field holds the local path, not the remote name.
            return adDetailBean.getVerticalImage();
        } else {
            return adDetailBean.getImage();
        }
    }

    @Override
    public void setAdImagePath(ADDetailBean adDetailBean, String imageDir) {
        if (App.getInstance().isVertical) {
            // Same rewrite as prepareAdImage but with a given directory, and leftImage is not
            // touched.
            adDetailBean.setVerticalImage(imageDir + "/" + adDetailBean.getFileName());
        } else {
            adDetailBean.setImage(imageDir + "/" + adDetailBean.getFileName());
        }
    }
}
