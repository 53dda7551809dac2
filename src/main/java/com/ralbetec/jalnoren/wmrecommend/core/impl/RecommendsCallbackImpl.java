/*
 * Handles a shown recommendation's lifecycle. On show it plays an optional local sound, reports a
 * view and updates the black list. On click it reports a click and picks one action from the
 * install and download state. On close it releases audio. onClick stores the bean and callback in
 * fields, and next and cancel later act on that stored pair. The click state written on the bean
 * (1 market, 2 install, 3 open) is what next uses to repeat the chosen step.
 */
package com.ralbetec.jalnoren.wmrecommend.core.impl;

import a.a.a.a.a.b.AudioPlaybackManager;
import a.a.a.a.a.b.AppConfig2;
import a.a.a.a.a.b.BlackListConverter;
import a.a.a.a.a.b.ClickActionHandler;
import wmr.internal.sdk.core.engine.logic.StatsReportTask;
import a.a.a.a.a.b.StatsReporter;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;

public class RecommendsCallbackImpl implements IRecommendsAppCallback {
    /**
     * Every onClick call sets this, even one with a null bean, so a null click clears what next
     * and cancel act on.
     */
    public RecommendsBean curRecommendsBean;
    public IClickActionCallback curIClickActionCallback;
    
    @Override
    public void onShow(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_在线数据", "onShow");
        AudioPlaybackManager audioPlaybackManager = AudioPlaybackManager.getInstance();
        String message;
        // Sound plays only when a local path exists. A new MediaPlayer replaces whatever the
        // shared manager held, and prepare is synchronous, so this blocks until the file is ready.
        // A failure in any step is caught and logged, and the view is still reported below.
        if (recommendsBean != null && !TextUtils.isEmpty(recommendsBean.getLocalSoundPath())) {
            try {
                audioPlaybackManager.mediaPlayer = new MediaPlayer();
                audioPlaybackManager.mediaPlayer.setDataSource(recommendsBean.getLocalSoundPath());
                audioPlaybackManager.mediaPlayer.prepare();
                audioPlaybackManager.mediaPlayer.start();
                message = "播放音频";
            } catch (Exception e) {
                e.printStackTrace();
                message = "音频播放异常";
            }
        } else {
            message = "音频地址为空";
        }
        WMRLog.i("WMR_音频播放", message);
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        statsBean.setView(1);
        // The view is reported on the calling thread even when recommendsBean is null, and the
        // bean is passed on as is.
        statsReporter.reportStats(recommendsBean, statsBean);
        WMRCoreManager.getInstance().updateBlackList(recommendsBean);
    }
    
    @Override
    public void onClick(RecommendsBean recommendsBean, IClickActionCallback iClickActionCallback) {
        this.curRecommendsBean = recommendsBean;
        this.curIClickActionCallback = iClickActionCallback;
        ClickActionHandler clickActionHandler = ClickActionHandler.getInstance();
        WMRLog.i("WMR_点击", "onClick");
        if (recommendsBean == null) {
            WMRLog.i("WMR_点击", "clickAction recommendsBean == null");
            return;
        }
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        statsBean.setClick(1);
        // The click report runs on a worker thread, unlike the view report in onShow.
        WMRThreadUtil.postWorkThread(new StatsReportTask(statsReporter, recommendsBean, statsBean, true));
        // The checks run in priority order. An installed package wins over a downloaded APK, which
        // wins over the market or download handling.
        if (WMRApkUtil.isInstalled(BlackListConverter.getContext(), recommendsBean.getPackageNameKey())) {
            // 已安装：打开应用
            recommendsBean.setClickState(3);
            // With a null callback the state is set but nothing is opened, and next can still act
            // on it later. If filterCallback is true the SDK opens the app itself. Otherwise the
            // host receives action code 3 with the appKey and handles it.
            if (iClickActionCallback != null) {
                if (iClickActionCallback.filterCallback()) {
                    clickActionHandler.openInstalledApp(recommendsBean);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("appKey", recommendsBean.getPackageNameKey());
                    clickActionHandler.callbackClickAction(3, iClickActionCallback, map);
                }
            }
        } else if (clickActionHandler.isApkDownloaded(recommendsBean)) {
            // 已下载：安装
            recommendsBean.setClickState(2);
            // This is the same split as the installed case but with action code 2. installApk gets
            // a null callback here, while next passes the stored one.
            if (iClickActionCallback != null) {
                if (iClickActionCallback.filterCallback()) {
                    clickActionHandler.installApk(recommendsBean, null);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("appKey", recommendsBean.getPackageNameKey());
                    clickActionHandler.callbackClickAction(2, iClickActionCallback, map);
                }
            }
        } else {
            boolean downloadAppMode = WMRCoreImpl.getInstance().isDownloadAppMode();
            // Market handling is considered only when app download mode is off or marketJumpType
            // is non-zero. For example, download mode on with marketJumpType 0 skips straight to
            // downloadApk.
            if (!downloadAppMode || AppConfig2.getInstance().marketJumpType != 0) {
                WMRLog.i("WMR_点击", "isDisableDownloadApk:" + AppConfig2.getInstance().isDisableDownloadApk());
                WMRLog.i("WMR_点击", "recommendsBean.isExistMarketTag():" + recommendsBean.isExistMarketTag());
                WMRLog.i("WMR_点击", "recommendsBean.isExecuteOpenMarket():" + recommendsBean.isExecuteOpenMarket());
                // The market is chosen when APK download is disabled or the bean asks for a market
                // jump. If neither holds, execution also reaches downloadApk.
                if (AppConfig2.getInstance().isDisableDownloadApk() || recommendsBean.isJumpMarketAction()) {
                    // 跳转应用市场
                    recommendsBean.setClickState(1);
                    if (iClickActionCallback != null) {
                        if (iClickActionCallback.filterCallback()) {
                            clickActionHandler.openMarket(recommendsBean);
                            return;
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("marketTag", recommendsBean.getMarketTag());
                        map.put("appName", recommendsBean.getAppName());
                        map.put("appKey", recommendsBean.getPackageNameKey());
                        // The silent download flag is added only when marketJumpType is 0, which
                        // at this point means download mode was off. Example: tag com.oppo.market,
                        // bean supports silent download and oppoSilentDownload is true gives "1".
                        // Any tag other than the two markets gives "0".
                        if (AppConfig2.getInstance().marketJumpType == 0) {
                            boolean supportSilentDownload;
                            if ("com.huawei.appmarket".equals(recommendsBean.getMarketTag())) {
                                supportSilentDownload = recommendsBean.isSupportSilentDownload()
                                        && AppConfig2.getInstance().huaweiSilentDownload;
                            } else {
                                supportSilentDownload = "com.oppo.market".equals(recommendsBean.getMarketTag())
                                        && recommendsBean.isSupportSilentDownload()
                                        && AppConfig2.getInstance().oppoSilentDownload;
                            }
                            map.put("isSupportSilentDownload", supportSilentDownload ? "1" : "0");
                        }
                        clickActionHandler.callbackClickAction(1, iClickActionCallback, map);
                    }
                    // Returning here skips downloadApk even when the callback is null.
                    return;
                }
            }
            // This is reached when no market jump applies. The callback may be null and is
            // forwarded as is.
            clickActionHandler.downloadApk(recommendsBean, iClickActionCallback);
        }
    }
    
    @Override
    public void onClose(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_在线数据", "onClose");
        // Closing releases only the audio. The stored click bean stays, so next and cancel still
        // act on it after close.
        AudioPlaybackManager.getInstance().release();
    }
    
    @Override
    public void next() {
        WMRLog.i("WMR_点击", "next");
        if (curRecommendsBean == null) {
            return;
        }
        // Replays the action recorded by the last onClick: 1, 2 and 3 repeat market, install and
        // open, and 4 resumes a download with the stored callback. States 6 and 7 only log. Any
        // other value, including an unset one, falls to the default log.
        switch (curRecommendsBean.getClickState()) {
            case 1:
                ClickActionHandler.getInstance().openMarket(curRecommendsBean);
                break;
            case 2:
                ClickActionHandler.getInstance().installApk(curRecommendsBean, curIClickActionCallback);
                break;
            case 3:
                ClickActionHandler.getInstance().openInstalledApp(curRecommendsBean);
                break;
            case 4:
                ClickActionHandler.getInstance().resumeDownload(curRecommendsBean, curIClickActionCallback);
                break;
            case 7:
                WMRLog.i("WMR_点击", "安装完成");
                break;
            case 6:
                WMRLog.i("WMR_点击", "下载完成");
                break;
            default:
                WMRLog.i("WMR_点击", "状态不明");
                break;
        }
    }
    
    @Override
    public void cancel() {
        // Nothing is reported without a prior non-null click. Otherwise a cancel is reported
        // against the last clicked bean, on the calling thread.
        if (curRecommendsBean == null) {
            return;
        }
        WMRLog.i("WMR_点击", "cancel");
        StatsReporter statsReporter = StatsReporter.getInstance();
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setCancel(1);
        statsBean.setAfterClick(afterClick);
        statsReporter.reportStats(curRecommendsBean, statsBean);
    }
    
}
