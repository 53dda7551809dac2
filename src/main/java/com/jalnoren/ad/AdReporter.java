/*
 * Starts APK downloads and installs through the shared ApkDownloader and ApkInstaller singletons,
 * and reports a statistics event at each stage. A download carries a TaskListener that reports
 * start and completion. When no caller listener is chained, completion builds an ApkInfo and
 * submits it for install with the shared InstallListener, which reports install start and
 * completion. Each of the four stage reporters logs the flag string first. Flags starting with "{"
 * then take the self-ad JSON path, and all others take the type-based path, which splits again on
 * AdHelper.isMarketAd. Each type-based reporter maps an integer ad type to an event id and records
 * only when that id is non-empty.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SafeInts;
import com.jalnoren.download.ApkDownloader;
import com.jalnoren.download.ApkInfo;
import com.jalnoren.download.ApkInstaller;
import com.jalnoren.download.DownloadInfo2;
import com.jalnoren.download.DownloadListener;
import com.jalnoren.download.InstallCallback;
import com.google.gson.Gson;

/**
 * Description : 下载与安装任务的入口，并上报各阶段统计
 */

public class AdReporter {

    /**
     * Private, so the only instance is the one SingletonHolder builds.
     */
    private AdReporter() {
    }

    /**
     * The holder class is initialized on the first call, and the JVM runs that initialization
     * once, so every caller receives the same AdReporter.
     */
    public static AdReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AdReporter INSTANCE = new AdReporter();
    }

    //1.下載對象在這里生成，不要重复生成
    //1.下载任务完成后自动调用安装
    private TaskListener taskListener;

    /**
     * Creates the shared TaskListener on first use and returns the same object afterwards. It
     * never gets a next listener, so every download started with it ends in an automatic install.
     */
    private TaskListener getTaskListener() {
        if (taskListener == null) {
            taskListener = new TaskListener();
        }
        return taskListener;
    }

    /**
     * Each call creates its own listener, so the downloadListener given here receives the events
     * of this download only. The shared listener from getTaskListener is left untouched.
     */
    private TaskListener initTaskListener(DownloadListener downloadListener) {
        TaskListener listener = new TaskListener();
        listener.setNextListener(downloadListener);
        return listener;
    }

    /**
     * Reports each download stage, then forwards the event to nextListener when one is set.
     * Completion is the exception: with a next listener, only that listener is told and no install
     * starts here; without one, the downloaded file is installed. Failure is forwarded only, with
     * no statistic.
     */
    private class TaskListener implements DownloadListener {
        DownloadListener nextListener = null;

        public void setNextListener(DownloadListener nextListener) {
            this.nextListener = nextListener;
        }

        /**
         * The completion statistic is recorded before the chained listener or the automatic
         * install runs, so it is sent even if either of those later fails.
         */
        @Override
        public void onDownloadComplete(DownloadInfo2 downloadInfo) {
            //上报：下载完成
            reportDownloadFinished(downloadInfo.getExtra());
            // A chained listener replaces the automatic install, so no install follows from this
            // point unless that listener starts one itself.
            if (nextListener != null) {
                nextListener.onDownloadComplete(downloadInfo);
            } else {
                // The file name and the download's extra string go into the ApkInfo, and the
                // shared InstallListener is attached so install start and completion are both
                // reported.
                ApkInfo apkInfo = new ApkInfo(downloadInfo.getFileName(), downloadInfo.getExtra());
                apkInfo.setCallback(getEntryListener());
                ApkInstaller.getInstance().installApk(apkInfo);
            }
        }

        /**
         * The start is reported from the download's extra string before any chained listener hears
         * of it.
         */
        @Override
        public void onDownloadStart(DownloadInfo2 downloadInfo) {
            //上报：开始下载
            reportApkDownload(downloadInfo.getExtra());
            if (nextListener != null) {
                nextListener.onDownloadStart(downloadInfo);
            }
        }

        /**
         * A failed download reports no statistic. With the shared listener, nextListener is null,
         * so the event goes nowhere.
         */
        @Override
        public void onDownloadFailed(DownloadInfo2 downloadInfo) {
            if (nextListener != null) {
                nextListener.onDownloadFailed(downloadInfo);
            }
        }
    }

    //2.安装对象在下载成功回调中生成，不要同时生成
    //2.安装任务完成后回调
    private InstallListener entryListener;

    /**
     * Shared install listener, created on first use. It has no next listener, so installs that use
     * it are only reported and nobody else is notified.
     */
    private InstallListener getEntryListener() {
        if (entryListener == null) {
            entryListener = new InstallListener();
        }
        return entryListener;
    }

    /**
     * Same rule as initTaskListener: each call creates its own InstallListener carrying the given
     * InstallCallback. The shared entryListener is left untouched.
     */
    private InstallListener initEntryListener(InstallCallback listener) {
        InstallListener installListener = new InstallListener();
        installListener.setNextListener(listener);
        return installListener;
    }

    /**
     * Reports install start and completion using the ApkInfo's install flag, then forwards each
     * event to nextListener when one is set. Reporting always comes first, so a callback sees an
     * event only after its statistic has been recorded.
     */
    private class InstallListener implements InstallCallback {
        InstallCallback nextListener = null;

        public void setNextListener(InstallCallback nextListener) {
            this.nextListener = nextListener;
        }

        @Override
        public void onInstallComplete(ApkInfo apk) {
            reportInstallFinished(apk.getInstallFlag());
            if (nextListener != null) {
                nextListener.onInstallComplete(apk);
            }
        }

        @Override
        public void onInstallStart(ApkInfo apk) {
            reportInstall(apk.getInstallFlag());
            if (nextListener != null) {
                nextListener.onInstallStart(apk);
            }
        }
    }

    //【下载】Begin----------------------------------------------------------------------------
    //任务1
    public void startDownload(String url, String path) {
        // Uses the shared TaskListener, so this download reports every stage and then installs
        // automatically. The path is passed as both the second and the third constructor argument.
        DownloadInfo2 downloadInfo = new DownloadInfo2(url, path, path, getTaskListener());
        ApkDownloader.getInstance().download(downloadInfo);
    }

    //任务2
    public void startDownloadLogged(String url, String path, String packageName, String promoFlag) {
        Logger.error("download url = " + url);
        // Same automatic-install behaviour as startDownload. Here packageName and promoFlag go to
        // the five-argument DownloadInfo2 constructor instead of a repeated path.
        DownloadInfo2 downloadInfo = new DownloadInfo2(url, path, packageName, promoFlag, getTaskListener());
        ApkDownloader.getInstance().download(downloadInfo);
    }

    //任务3
    public void startDownloadWithListener(String url, String path, String packageName, String promoFlag, DownloadListener downloadListener) {
        Logger.error("download url = " + url);
        // The listener passed in here takes over install handling for this download. See
        // initTaskListener.
        DownloadInfo2 downloadInfo = new DownloadInfo2(url, path, packageName, promoFlag, initTaskListener(downloadListener));
        // The download runs on the per-call listener, so completion is handed to the caller's
        // listener rather than to ApkInstaller.
        ApkDownloader.getInstance().download(downloadInfo);
    }
    //【下载】End------------------------------------------------------------------------------

    //【提交安装】Begin----------------------------------------------------------------------------
    public void submitTask(String packageName, String promoFlag) {
        // Builds the install request directly, with no download step. The shared InstallListener
        // is attached, so only the two install stages are reported.
        ApkInfo apkInfo = new ApkInfo(packageName, promoFlag);
        apkInfo.setCallback(getEntryListener());
        ApkInstaller.getInstance().installApk(apkInfo);
    }

    /**
     * Like submitTask, except that the given callback is also told of install start and
     * completion, each after its statistic has been recorded.
     */
    public void submitTaskWithListener(String packageName, String promoFlag, InstallCallback listener) {
        ApkInfo apkInfo = new ApkInfo(packageName, promoFlag);
        // The callback is attached to this install only.
        apkInfo.setCallback(initEntryListener(listener));
        ApkInstaller.getInstance().installApk(apkInfo);
    }

    public void submitTaskDeferred(String packageName, String promoFlag) {
        // Built the same way as in submitTask, with the shared InstallListener attached.
        ApkInfo apkInfo = new ApkInfo(packageName, promoFlag);
        apkInfo.setCallback(getEntryListener());
        // This uses the same reporting listener as submitTask, but the install is handed to
        // installFromExternalDir instead of installApk.
        ApkInstaller.getInstance().installFromExternalDir(apkInfo);
    }
    //【提交安装】End------------------------------------------------------------------------------

    /**
     * 上报统计 开始下载apk
     */
    private void reportApkDownload(String apkFlag) {
        // A flag starting with "{" is treated as the JSON form of an ADMediaBean and handed to
        // reportSelfAdDownload; any other flag is an encoded ad flag read through AdHelper.
        Logger.error("apk统计 下载apk" + apkFlag);
        //自有广告的统计
        if (apkFlag.startsWith("{")) {
            reportSelfAdDownload(apkFlag);
            return;
        }
        //下面是其他二方与三方广告的统计
        int adId;
        // If AdHelper.getAdType throws, the type falls back to 0. No mapping in this class has a
        // case for 0, so such a flag produces no event at this stage.
        try {
            adId = AdHelper.getAdType(apkFlag);
        } catch (Exception e) {
            adId = 0;
            Logger.testError("adType异常");
        }
        // Market ads are recorded through StatisticsManager along with the app sign. Other ads go
        // to a mapping that reports through AdHelper.reportEvent with the whole flag.
        if (AdHelper.isMarketAd(apkFlag)) {
            reportDownloadByType(adId, apkFlag);
        } else {
            reportRequestByType(adId, apkFlag);
        }
    }

    /**
     * Maps a market ad type to its download-start event id; type 16 chooses between two ids based
     * on its extras. The default branch sets isKnownType to false but leaves the id empty, so the
     * record call runs only for listed types. For example, type 5 records nothing, while type 3
     * records its fixed id with isKnownType true.
     */
    private void reportDownloadByType(int adType, String apkFlag) {
        String mobclickagentEventId = "";
        String appSign = AdHelper.getAppSign(apkFlag);
        boolean isKnownType = true;
        switch (adType) {
            case 1:
                mobclickagentEventId = "D5DF1AE929D342BF75BA5DE593AE1624";
                break;
            case 3:
                mobclickagentEventId = "CD5F7EAA694DDD5067695067E9C890D9";
                break;
            case 10:
                mobclickagentEventId = "979A6A675068616AE03021DB81CE7D85";
                break;
            case 16:
                mobclickagentEventId = resolveDownloadCode(apkFlag);
                break;
            case 17:
                mobclickagentEventId = "215A7D179D99EE45F48FE930B6CD308D";
                break;
            case 18:
                mobclickagentEventId = "FA2686923259F77CBB7778B377F506E5";
                break;
            default:
                isKnownType = false;
        }
        if (!TextUtils.isEmpty(mobclickagentEventId)) {
            StatisticsManager.getInstance().recordEvent(mobclickagentEventId, appSign, isKnownType);
        }
    }

    /**
     * Reads the flag's extras and tests the second entry, so the extras array needs at least two
     * entries. Exactly "1" selects the first id; any other value, null included, selects the
     * second.
     */
    private String resolveDownloadCode(String apkFlag) {
        String[] adExtra = AdHelper.getAdExtras(apkFlag);
        if ("1".equals(adExtra[1])) {
            return "7212A43813D42ADA2C0E5FC24C74A4EF";
        } else {
            return "1027661357BD67EE539DE41B3D95A0B9";
        }
    }

    /**
     * Non-market download-start mapping. Types 8 and 22 report through their own AdHelper methods
     * with a stage label and leave the id empty, so no generic event follows them. Unlisted types,
     * 0 included, report nothing.
     */
    private void reportRequestByType(int adType, String apkFlag) {
        String mobclickagentEventId = "";
        switch (adType) {
            case 1:
                mobclickagentEventId = "d716026a67684c4895e7ff0db8917512";
                break;
            case 2:
                mobclickagentEventId = "aeb35d2b061641c58cd7ae90d5d09b85";
                break;
            case 3:
                mobclickagentEventId = "47bc5f5a68794230b2951bc2becb7da4";
                break;
            case 4:
                mobclickagentEventId = "197E95300C8A815ED700341882333136";
                break;
            case 6:
                mobclickagentEventId = "9F262CFBF94781AEE6DB8963E1D8AEF8";
                break;
            case 7:
                mobclickagentEventId = "E610E0B2805E88ABA67D874D28D7D7B3";
                break;
            case 8:
                AdHelper.reportType8Event("下载apk");
                break;
            case 13:
                mobclickagentEventId = "0B102EEA3541B13D399A79ACED0E5B2C";
                break;
            case 22:
                AdHelper.reportType22Event("请求下载");
                break;
        }
        if (!TextUtils.isEmpty(mobclickagentEventId)) {
            AdHelper.reportEvent(mobclickagentEventId, apkFlag);
        }
    }

    /**
     * 上报统计 下载完成
     */
    private void reportDownloadFinished(String apkFlag) {
        // Same routing as reportApkDownload, but with the download-completion mappings. It runs
        // from TaskListener.onDownloadComplete, ahead of any chained listener or automatic
        // install.
        Logger.error("apk统计 下载完成" + apkFlag);
        //自有广告的统计
        if (apkFlag.startsWith("{")) {
            reportSelfAdFinished(apkFlag);
            return;
        }
        //下面是其他二方与三方广告的统计
        int adId;
        try {
            adId = AdHelper.getAdType(apkFlag);
        } catch (Exception e) {
            adId = 0;
            Logger.testError("adType异常");
        }
        // The market check is made on the flag itself, separately from the type, so the same type
        // number can land in either mapping.
        if (AdHelper.isMarketAd(apkFlag)) {
            reportDownloadFinishedByType(adId, apkFlag);
        } else {
            reportDownloadFinishedEvent(adId, apkFlag);
        }
    }

    /**
     * Completion counterpart of reportDownloadByType. It lists the same types, resolves type 16
     * the same way, and records nothing for unknown types.
     */
    private void reportDownloadFinishedByType(int adType, String apkFlag) {
        String mobclickagentEventId = "";
        String appSign = AdHelper.getAppSign(apkFlag);
        boolean isKnownType = true;
        switch (adType) {
            case 1:
                mobclickagentEventId = "CEBB467BBF3665B9C0884C96883893B8";
                break;
            case 3:
                mobclickagentEventId = "C74D1139D51F0BDD27A3EDCC11A36529";
                break;
            case 10:
                mobclickagentEventId = "91837DBFB8AA9764A5BECDDC4D419A73";
                break;
            case 16:
                mobclickagentEventId = resolveDownloadFinishedCode(apkFlag);
                break;
            case 17:
                mobclickagentEventId = "7BC0C0B33BEC5CA62DDF1B512353623B";
                break;
            case 18:
                mobclickagentEventId = "5098F7C0280058B4DD9689C9B221A55E";
                break;
            default:
                isKnownType = false;
        }
        if (!TextUtils.isEmpty(mobclickagentEventId)) {
            StatisticsManager.getInstance().recordEvent(mobclickagentEventId, appSign, isKnownType);
        }
    }

    /**
     * Same second-extra test as resolveDownloadCode, choosing between the two download-completion
     * ids.
     */
    private String resolveDownloadFinishedCode(String apkFlag) {
        String[] adExtra = AdHelper.getAdExtras(apkFlag);
        if ("1".equals(adExtra[1])) {
            return "83EF66D866A4CD449DF49E66A2CD20CA";
        } else {
            return "016C9FD9A2ECCC3E4031804D8FD0EBD4";
        }
    }

    /**
     * Completion counterpart of reportRequestByType. It adds type 14, which the download-start
     * mapping lacks, so a type-14 ad reports its completion but not its start.
     */
    private void reportDownloadFinishedEvent(int adType, String apkFlag) {
        String mobclickagentEventId = "";
        switch (adType) {
            case 1:
                mobclickagentEventId = "418e3b49b3ba493dae094fa0d55e434c";
                break;
            case 2:
                mobclickagentEventId = "ce0cb2ba893141279cfd1b2037759d8f";
                break;
            case 3:
                mobclickagentEventId = "ae74ab1a57ff43e78195b5c93089ec61";
                break;
            case 4:
                mobclickagentEventId = "660AFD568192E1F9D8FB48222CCE589E";
                break;
            case 6:
                mobclickagentEventId = "2858F0B69DE0270340DE6804BBEDA575";
                break;
            case 7:
                mobclickagentEventId = "F3511999C7AD97C7895AF27048FAB1F4";
                break;
            case 8:
                AdHelper.reportType8Event("下载apk完成");
                break;
            case 13:
                mobclickagentEventId = "247CF3DC7F1324D130F2E48DE3EFAC86";
                break;
            case 14:
                mobclickagentEventId = "66bbf29f0322412bbfe52fcc0bc96e6c";
                break;
            case 22:
                AdHelper.reportType22Event("下载完成");
                break;
        }
        if (!TextUtils.isEmpty(mobclickagentEventId)) {
            AdHelper.reportEvent(mobclickagentEventId, apkFlag);
        }
    }

    /**
     * 上报统计 开始安装apk
     */
    private void reportInstall(String apkFlag) {
        // Runs from InstallListener.onInstallStart with the ApkInfo's install flag. Routing is the
        // same as in the download reporters: JSON self ads first, then market or non-market by
        // type.
        Logger.error("apk统计 安装apk" + apkFlag);
        //自有广告的统計
        if (apkFlag.startsWith("{")) {
            //自有广告的安装统计
            reportSelfAdInstall(apkFlag);
            return;
        }
        //下面是其他二方与三方广告的统计
        int adId;
        try {
            adId = AdHelper.getAdType(apkFlag);
        } catch (Exception e) {
            adId = 0;
            Logger.testError("adType异常");
        }
        if (AdHelper.isMarketAd(apkFlag)) {
            reportInstallByType(adId, apkFlag);
        } else {
            reportInstallEvent(adId, apkFlag);
        }
    }

    /**
     * Install-start mapping for market ads. It has the same type set and the same empty-id rule
     * for unknown types as the download mappings.
     */
    private void reportInstallByType(int adType, String apkFlag) {
        String mobclickagentEventId = "";
        String appSign = AdHelper.getAppSign(apkFlag);
        boolean isKnownType = true;
        switch (adType) {
            case 1:
                mobclickagentEventId = "22862B4BB7CB9A61EA7E4CAFA57E849A";
                break;
            case 3:
                mobclickagentEventId = "A8D5B9855138B4FA329A3596CE14FDB1";
                break;
            case 10:
                mobclickagentEventId = "DEBC6243D778CEB3EDA7E70E5933E40A";
                break;
            case 16:
                mobclickagentEventId = resolveInstallCode(apkFlag);
                break;
            case 17:
                mobclickagentEventId = "87E5619D38B9101A08D423DEC7E1E261";
                break;
            case 18:
                mobclickagentEventId = "FE3B30EC5EF1D2734FAA73FD2D622871";
                break;
            default:
                isKnownType = false;
                break;
        }
        if (!TextUtils.isEmpty(mobclickagentEventId)) {
            StatisticsManager.getInstance().recordEvent(mobclickagentEventId, appSign, isKnownType);
        }
    }

    /**
     * Same second-extra test as the other resolvers, choosing between the two install-start ids.
     */
    private String resolveInstallCode(String apkFlag) {
        String[] adExtra = AdHelper.getAdExtras(apkFlag);
        if ("1".equals(adExtra[1])) {
            return "333A15A044209678BE5ACE259CB5372A";
        } else {
            return "90940EBA7065DFE530427F4E5285676D";
        }
    }

    /**
     * Non-market install-start mapping. Type 8 is split by category: a category equal to "大全"
     * reports through reportType8Event, and any other category, null included, records the fixed
     * id through the generic report.
     */
    private void reportInstallEvent(int adType, String apkFlag) {
        String mobclickagentEventId = "";
        switch (adType) {
            case 1:
                mobclickagentEventId = "0a61410f0f0e482192367048c552944d";
                break;
            case 2:
                mobclickagentEventId = "6d892f1805c24e87b1c2874fe9e11812";
                break;
            case 3:
                mobclickagentEventId = "14064e42231447ea9bb53c75c4d309e4";
                break;
            case 4:
                mobclickagentEventId = "78114F2CD1490EC2C242639999597EE4";
                break;
            case 6:
                mobclickagentEventId = "7870B4D23B731C877E401DD24CA7E051";
                break;
            case 7:
                mobclickagentEventId = "066738AB89E76BCFF35ACBAB56E1E058";
                break;
            case 8:
                if ("大全".equals(AdHelper.getAdCategory(apkFlag))) {
                    AdHelper.reportType8Event("请求安装apk");
                } else {
                    mobclickagentEventId = "ddd74ab3f4554463a73b1b0a204871d7";
                }
                break;
            case 13:
                mobclickagentEventId = "F1BFD70F071797A2AF98AC3FF00DD6A5";
                break;
            case 22:
                AdHelper.reportType22Event("请求安装");
                break;
        }
        if (!TextUtils.isEmpty(mobclickagentEventId)) {
            AdHelper.reportEvent(mobclickagentEventId, apkFlag);
        }
    }

    /*** 上报统计 完成安装apk */
    private void reportInstallFinished(String apkFlag) {
        // Runs from InstallListener.onInstallComplete. Routing matches the other three stage
        // reporters.
        Logger.error("apk统计 安装完成" + apkFlag);
        if (apkFlag.startsWith("{")) {
            //自有广告的安装完成统计
            reportSelfAdInstallFinished(apkFlag);
            return;
        }
        //下面是其他二方与三方广告的统计
        int adId;
        try {
            adId = AdHelper.getAdType(apkFlag);
        } catch (Exception e) {
            adId = 0;
            Logger.testError("adType异常");
        }
        if (AdHelper.isMarketAd(apkFlag)) {
            reportInstallFinishedByType(adId, apkFlag);
        } else {
            reportInstallFinishedEvent(adId, apkFlag);
        }
    }

    /**
     * Install-completion mapping for market ads, in the same shape as the other market mappings.
     */
    private void reportInstallFinishedByType(int adType, String apkFlag) {
        String mobclickagentEventId = "";
        String appSign = AdHelper.getAppSign(apkFlag);
        boolean isKnownType = true;
        switch (adType) {
            case 1:
                mobclickagentEventId = "1AB17F2743BC86FA7DD09E56A7D1590B";
                break;
            case 3:
                mobclickagentEventId = "EE15E6B95E5E8B62BD124CE208FFD38E";
                break;
            case 10:
                mobclickagentEventId = "FE5D411A52D1EEB82AF0C0770501CC97";
                break;
            case 16:
                mobclickagentEventId = resolveInstallFinishedCode(apkFlag);
                break;
            case 17:
                mobclickagentEventId = "36FF2C069475C9EA884B610DB6B2A0ED";
                break;
            case 18:
                mobclickagentEventId = "3A4023936E2F459B18A5952565877583";
                break;
            default:
                isKnownType = false;
                break;
        }
        if (!TextUtils.isEmpty(mobclickagentEventId)) {
            StatisticsManager.getInstance().recordEvent(mobclickagentEventId, appSign, isKnownType);
        }
    }

    /**
     * Same second-extra test, choosing between the two install-completion ids.
     */
    private String resolveInstallFinishedCode(String apkFlag) {
        String[] adExtra = AdHelper.getAdExtras(apkFlag);
        if ("1".equals(adExtra[1])) {
            return "706429DFBD24CD73A97B1F05B3632D11";
        } else {
            return "AD0F956C5F2C5735B1F0940440C5B194";
        }
    }

    /**
     * Non-market install-completion mapping, and the widest of the four. Besides the shared types
     * it gives fixed ids to 14, 20 and 21. Types 30 and 31 report through AdHelper with the flag
     * itself and leave the id empty, so no generic event follows them.
     */
    private void reportInstallFinishedEvent(int adType, String apkFlag) {
        String mobclickagentEventId = "";
        switch (adType) {
            case 1:
                mobclickagentEventId = "b166bb0133864069b0e59fced80d472b";
                break;
            case 2:
                mobclickagentEventId = "0ac06b84f9db40af997102c13e6d0902";
                break;
            case 3:
                mobclickagentEventId = "d216e70441ed4889b127cba5a53abeee";
                break;
            case 4:
                mobclickagentEventId = "644828FAEA3E62B2ECCF974B998076B2";
                break;
            case 6:
                mobclickagentEventId = "094F6C2B22CECF64B0AE3E60362292F3";
                break;
            case 7:
                mobclickagentEventId = "918B242C6C63C776936B3C5EB149F675";
                break;
            case 8:
                // The category test is the same as in reportInstallEvent: "大全" goes to the type-8
                // helper, and anything else records the fixed id.
                if ("大全".equals(AdHelper.getAdCategory(apkFlag))) {
                    AdHelper.reportType8Event("安装apk完成");
                } else {
                    mobclickagentEventId = "6a46a24d45134409adf8154859f27bbd";
                }
                break;
            case 13:
                mobclickagentEventId = "F65A8043B674C752E4D40F86854CE80C";
                break;
            case 14:
                mobclickagentEventId = "d4e9e80e14b249fa9870168d8d6fceaa";
                break;
            case 20:
                mobclickagentEventId = "64668AD6E127937DEA9305F103011857";
                break;
            case 21:
                mobclickagentEventId = "CA8684377176AF03EC9ECAC957E3F723";
                break;
            case 22:
                AdHelper.reportType22Event("安装完成");
                break;
            case 30:
                AdHelper.reportType30Event("安装完成", apkFlag);
                break;
            case 31:
                AdHelper.reportType31Event(apkFlag);
                break;
        }
        if (!TextUtils.isEmpty(mobclickagentEventId)) {
            AdHelper.reportEvent(mobclickagentEventId, apkFlag);
        }
    }

    /**
     * 自有广告的下载统计
     */
    private void reportSelfAdDownload(String apkFlag) {
        // Parses the flag as JSON into an ADMediaBean with a new Gson instance, then reads the
        // bean's ad position as an int to choose the statistics strings.
        Logger.error("download4SelfAdWithJson " + apkFlag);
        String adTag = "";
        String id = "";
        String key = "";
        Gson gson = new Gson();
        ADMediaBean adMediaBean = gson.fromJson(apkFlag, ADMediaBean.class);
        int adId = SafeInts.parseIntOrZero(adMediaBean.getAdPos());
        // Only position 7 has strings for this stage. Any other position leaves all three empty,
        // so reportAdStatistics records nothing.
        switch (adId) {
            case 7:
                adTag = "c95192fa815b4fb99d6107ded3dbf451";
                // This id is the same string as the type-7 id in reportRequestByType, so
                // position-7 self ads and type-7 non-market ads share it, though through different
                // record calls.
                id = "E610E0B2805E88ABA67D874D28D7D7B3";
                key = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
                break;
        }
        reportAdStatistics(adTag, id, key, adMediaBean);
    }

    /**
     * 自有广告的下载完成统计
     */
    private void reportSelfAdFinished(String apkFlag) {
        // Same parse and position-7 rule as reportSelfAdDownload, with the download-completion
        // tag, id and key. The id matches the type-7 entry in reportDownloadFinishedEvent.
        String adTag = "";
        String id = "";
        String key = "";
        Gson gson = new Gson();
        ADMediaBean adMediaBean = gson.fromJson(apkFlag, ADMediaBean.class);
        int adId = SafeInts.parseIntOrZero(adMediaBean.getAdPos());
        switch (adId) {
            case 7:
                adTag = "dc0a381f997f44079be4af424e9195f0";
                id = "F3511999C7AD97C7895AF27048FAB1F4";
                key = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
                break;
        }
        reportAdStatistics(adTag, id, key, adMediaBean);
    }

    /**
     * 自有广告的安装统计
     */
    private void reportSelfAdInstall(String apkFlag) {
        // Same parse and position-7 rule, with the install-start strings. The id matches the
        // type-7 entry in reportInstallEvent.
        String adTag = "";
        String id = "";
        String key = "";
        Gson gson = new Gson();
        ADMediaBean adMediaBean = gson.fromJson(apkFlag, ADMediaBean.class);
        int adId = SafeInts.parseIntOrZero(adMediaBean.getAdPos());
        switch (adId) {
            case 7:
                adTag = "7348a86a8dcf461f95bfda43e2e46c09";
                id = "066738AB89E76BCFF35ACBAB56E1E058";
                key = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
                break;
        }

        reportAdStatistics(adTag, id, key, adMediaBean);
    }

    /**
     * 自有广告的安装完成统计
     */
    private void reportSelfAdInstallFinished(String apkFlag) {
        // Same parse and position-7 rule, with the install-completion strings. The id matches the
        // type-7 entry in reportInstallFinishedEvent.
        String adTag = "";
        String id = "";
        String key = "";
        Gson gson = new Gson();
        ADMediaBean adMediaBean = gson.fromJson(apkFlag, ADMediaBean.class);
        int adId = SafeInts.parseIntOrZero(adMediaBean.getAdPos());
        switch (adId) {
            case 7:
                adTag = "d95ecf79eebf4e07981e7ba1153658bb";
                id = "918B242C6C63C776936B3C5EB149F675";
                key = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
                break;
        }

        reportAdStatistics(adTag, id, key, adMediaBean);
    }

    /**
     * Makes up to three independent records, and skips each one whose string is empty. These are
     * the id with the bean's app id, the tag with its position, and the key with a
     * blockInfo_position label and the app key. For example, block info "home" and position "3"
     * give the label "home_3".
     */
    private void reportAdStatistics(String adTag, String id, String key, ADMediaBean adMediaBean) {
        //封装数据的类型：appId
        if (!TextUtils.isEmpty(id)) {
            StatisticsManager.getInstance().recordBlockEvent(id, adMediaBean.getBlockInfo(), adMediaBean.getAppId());
        }
        //封装数据的类型：广告位
        if (!TextUtils.isEmpty(adTag)) {
            StatisticsManager.getInstance().recordBlockEvent(adTag, adMediaBean.getBlockInfo(), adMediaBean.getPosition());
        }
        //封装数据的类型：key为“blockInfo_position”，value为appKey
        if (!TextUtils.isEmpty(key)) {
            //组成展示广告位的位置参数
            String display = adMediaBean.getBlockInfo() + "_" + adMediaBean.getPosition();
            StatisticsManager.getInstance().recordKeyValueEvent(key, display, adMediaBean.getAppKey());
        }
    }
}
