/*
 * Decides whether the rest reminder applies, starts or stops the timer bridge, and tells which
 * activity is on screen by comparing class names. isNightRestEnabled combines a stored switch, a
 * dismiss flag kept by the single instance, and a check of the current clock against the stored
 * sleep and wake times. parseTimeToSeconds converts all three times to seconds of the day before
 * they are compared. Timer calls are skipped in an English locale or when no plugin named Timer
 * was loaded.
 */
package com.jalnoren.ad;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.bridge.TimerBridge;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.SafeInts;
import com.jalnoren.util.SpHelper;
import com.jalnoren.util.TimeUtil;

/**
 * 描述：健康使用手机的管理类
 */
public class RestManager {

    /**
     * Set by dismissRest and never cleared, so once set, isNightRestEnabled returns false for the
     * rest of the process.
     */
    private boolean restDismissed;

    private static class RestManagerHolder {
        private static final RestManager INSTANCE = new RestManager();
    }

    public static RestManager getInstance() {
        return RestManagerHolder.INSTANCE;
    }

    /**
     * 启动计时器
     */
    public void showStartAd() {
        if (isAdDisabled()) {
            return;
        }
        TimerBridge.startTimer();
    }

    public void showEndAd() {
        if (isAdDisabled()) {
            return;
        }
        TimerBridge.stopTimer();
    }

    /**
     * 英文环境或未加载 Timer 插件时不处理
     */
    private boolean isAdDisabled() {
        // hasPlugin triggers plugin loading if it has not happened yet.
        return AppInstallUtil.isEnglishLocale() || !PluginManager.getInstance().hasPlugin("Timer");
    }

    /**
     * 将时间点转换为当天的秒数
     */
    private long parseTimeToSeconds(String time) {
        String[] times = time.split(":");
        // Midnight written as 00:00 becomes 24:00, so it sorts after every other time of day; e.g.
        // "00:00:30" gives 86430 while "00:01" gives 60.
        if (times.length >= 2 && times[0].equals("00") && times[1].equals("00")) {
            times[0] = "24";
        }
        // Unparsable fields count as zero; e.g. "07:30" gives 7*3600 + 30*60 = 27000.
        long hours = SafeInts.parseIntOrZero(times[0]);
        long minutes = SafeInts.parseIntOrZero(times[1]);
        long seconds = hours * 60 * 60 + minutes * 60;
        // Seconds are added only when there are exactly three fields.
        if (times.length == 3) {
            seconds += SafeInts.parseIntOrZero(times[2]);
        }
        return seconds;
    }

    public boolean isNightRestEnabled() {
        String nightRest = SpHelper.INSTANCE.getString("PC_NightRest", "1");
        // The stored switch defaults to "1", so night rest is on unless it was turned off.
        return !restDismissed && "1".equals(nightRest) && isInRestPeriod();
    }

    // 获取当前时刻时间点转化成的秒数
    private long getCurrentClockSeconds() {
        String currentTime = TimeUtil.getCurrentTimestamp();
        // Characters from index 11 to the end of the timestamp are taken as the clock time.
        int start = 11;
        int end = currentTime.length();
        currentTime = currentTime.substring(start, end);
        return parseTimeToSeconds(currentTime);
    }

    // 判断当前时间是否处于休息区间
    private boolean isInRestPeriod() {
        long wakeTime = getWakeTimeSeconds();
        long sleepTime = getSleepTimeSeconds();
        long currentTime = getCurrentClockSeconds();
        // The rest window is inclusive at both ends. When the sleep time is not after the wake time
        // it lies within one day, so both ends must hold.
        if (sleepTime <= wakeTime) {
            return currentTime >= sleepTime && currentTime <= wakeTime;
        }
        // Otherwise it wraps past midnight. With the defaults it spans 23:00 through 07:00. A
        // current time such as "00:00:30" becomes 86430, which is at or after the sleep time, so
        // it counts as rest.
        return currentTime <= wakeTime || currentTime >= sleepTime;
    }

    // 获取起床时间点
    private long getWakeTimeSeconds() {
        // The default 07:00 is 25200 seconds.
        return parseTimeToSeconds(SpHelper.INSTANCE.getString("PC_WakeTime", "07:00"));
    }

    // 获取入睡时间点
    private long getSleepTimeSeconds() {
        // The default 23:00 is 82800 seconds.
        return parseTimeToSeconds(SpHelper.INSTANCE.getString("PC_SleepTime", "23:00"));
    }

    public boolean isAtMainOrVideo() {
        // Checks App's currentPage; a null page yields false through the checks' catch blocks.
        return isMainActivity(App.getInstance().currentPage)
                || isVideoActivity(App.getInstance().currentPage);
    }

    public boolean isAtSpecialActivity() {
        try {
            // A null top activity returns false.
            if (App.getInstance().getTopActivity() != null) {
                if (isMainActivity(App.getInstance().getTopActivity())
                        || isVideoActivity(App.getInstance().getTopActivity())
                        || isRestActivity(App.getInstance().getTopActivity())) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRestPluginActivity() {
        // Same comparison as isRestActivity, but on currentPage and without a catch, so
        // currentPage must be set.
        return "com.jalnoren.plugin.rest.activity.RestActivity".equals(App.getInstance().currentPage.getClass().getName());
    }

    /**
     * 判断是否是 com.ralbetec.jalnoren.Main
     */
    public boolean isMainActivity(Activity activity) {
        try {
            // Matching is by exact class name, so a subclass does not match.
            return "com.ralbetec.jalnoren.Main".equals(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否是 IqiyiVideoActivity
     */
    private boolean isVideoActivity(Activity activity) {
        try {
            return "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity".equals(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否是休息界面
     */
    private boolean isRestActivity(Activity activity) {
        try {
            return "com.jalnoren.plugin.rest.activity.RestActivity".equals(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 不再显示
     */
    public void dismissRest() {
        // Affects only isNightRestEnabled.
        restDismissed = true;
    }

}
