/*
 * Tracks how long the start-up ad is shown and reports that time under a session tag. It also
 * checks and loads the third-party start-up ad according to a stored state code, and sends
 * start-up statistics events. startSession must come before reportElapsedTime, and
 * checkThirdStartup must come before handleThirdStartupExit, which does nothing while the state is
 * unset. Only state "13" has behavior; every other code returns false or does nothing.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bridge.GdtNativeBridge;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.PlayTimeUtil;
import com.jalnoren.util.SharedPrefs;

/**
 * 描述：开机的广告数据管理类
 */
public class StartupManager {

    private long startTime;                    // 记录开机对应广告的显示时间
    private String sessionTag;                // 开机对应广告的 sessionTag
    /**
     * Static and set only by checkThirdStartup, so it stays null until that runs with ads enabled.
     */
    private static String startupState;        // 开机第三方广告的显示状态

    private static class StartupManagerHolder {
        private static final StartupManager INSTANCE = new StartupManager();
    }

    private StartupManager() {

    }

    public static StartupManager getInstance() {
        return StartupManagerHolder.INSTANCE;
    }

    /**
     * 上报开机广告的显示时长
     */
    public void reportElapsedTime() {
        if (startTime <= 0) {
            return;
        }

        // Whole seconds; e.g. a start of 2000 and a current time of 2045 gives 45.
        long time = System.currentTimeMillis() / 1000 - startTime;
        if (time > 0) {
            String playTime = PlayTimeUtil.formatMinutes(time);
            if (!TextUtils.isEmpty(playTime)) {
                StatisticsManager.getInstance().recordEventDetail("8C10839FFCB5D8C86FD861E09730D30B", sessionTag, playTime);
                // Cleared only after a report is sent, so a zero or unformattable duration stays
                // pending.
                startTime = 0;
            }
        }
    }

    /**
     * 记录开机的 sessionTag
     * 记录开机广告的 startTime
     */
    public void startSession(String sessionTag) {
        // Logs the start event with the new tag before storing it; a second call restarts the
        // timer without reporting the first.
        StatisticsManager.getInstance().recordEvent("33DE1D87070B9E0140AF214CC504B8B8", sessionTag);
        this.sessionTag = sessionTag;
        startTime = System.currentTimeMillis() / 1000;
    }

    /**
     * 检测当前开机第三方广告的状态，同时返回结果
     * 状态为 "13" 时返回原生广告是否就绪，其余返回false
     */
    public boolean checkThirdStartup() {
        // When ads are off, this returns without reading the stored state, so any earlier state is
        // left for the exit handler.
        if (!AdHelper.isAdEnabled()) {
            return false;
        }
        // Falls back to the app's default state when nothing is stored.
        startupState = SharedPrefs.getString2("third_startup_state", App.getInstance().defaultStartupState);
        switch (startupState) {
            case "13":
                return GdtNativeBridge.isNativeAdReady();
            default:
                return false;
        }
    }

    /**
     * 处理开机第三方广告退出
     * 状态为 "13" 时加载原生广告
     */
    public void handleThirdStartupExit() {
        // Nothing is loaded until checkThirdStartup has set the state.
        if (startupState == null) {
            return;
        }
        switch (startupState) {
            case "13":
                GdtNativeBridge.loadNativeAd();
                break;
            default:
                break;
        }
    }

    /**
     * 上报开机广告数据
     */
    public void recordStartupInfo(String channelStr) {
        // 尚未记录时保存开机广告标识
        if (TextUtils.isEmpty(SharedPrefs.getString2("SDK_STARTUP_STR", ""))) {
            // Only the first tag is stored; later tags are still sent but not saved.
            SharedPrefs.putString2("SDK_STARTUP_STR", channelStr);
        }
        StatisticsManager.getInstance().sendEvent("BAF5DC3512EEC5E31230E09EAD0D6EDC", channelStr, true);
    }

    public void logEventWithParam(String channelStr, String param) {
        StatisticsManager.getInstance().sendEventDetail("9B07EEC1A9D78734F633DEE5675C8081", channelStr, param, true);
    }

    public void logStartEvent(String channelStr) {
        StatisticsManager.getInstance().sendEvent("1374BD8FA92B13386F73D39DF83D4E50", channelStr, true);
    }

    public void logEventPair(String channelStr, String param) {
        // Unlike logEventWithParam and logStartEvent, this method and the two after it skip empty
        // input.
        if (TextUtils.isEmpty(channelStr) || TextUtils.isEmpty(param)) {
            return;
        }
        StatisticsManager.getInstance().sendEventDetail("AF37C250D090E528FA2EAA6E83265FDD", channelStr, param, true);
    }

    public void logFailEvent(String channelStr) {
        if (TextUtils.isEmpty(channelStr)) {
            return;
        }
        StatisticsManager.getInstance().sendEvent("D74734E4275C126B3F1B7FD14BF7E07A", channelStr, true);
    }

    public void logSuccessEvent(String channelStr) {
        if (TextUtils.isEmpty(channelStr)) {
            return;
        }
        StatisticsManager.getInstance().sendEvent("B444D804DA3DB954DE0A3051287311D2", channelStr, true);
    }

}
