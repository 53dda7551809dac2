/*
 * Tracks app usage in one-second ticks and decides when the user must rest. A singleton holds
 * in-memory counters for used time and sitting time; TimerTick increments them on the looper of
 * the thread that created it and starts rest periods, rest hints and sitting reminders. startTimer
 * loads limits from preferences and restores counts saved by an earlier stopTimer when the gap
 * since exit is short enough; stopTimer saves the counts and the exit time. Saved values go to
 * SpHelper on the PC platform and to SharedPrefs otherwise, except sitting time and one copy of
 * the exit time, which use SpHelper on every platform.
 */
package com.jalnoren.plugin.timer.usage;

import android.os.Handler;

import com.jalnoren.app.App;
import com.jalnoren.ad.PluginManager;
import com.jalnoren.ad.RestManager;
import com.jalnoren.bridge.AlarmBridge;
import com.jalnoren.common.bridge.ConfirmDialog;
import com.jalnoren.bridge.DebugReporter;
import com.jalnoren.common.bridge.PlatformBridge;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.DateUtils;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SafeInts;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.SpHelper;

/**
 * 使用时长的统计
 */
public class TimerManager {

    /**
     * Self-reposting ticker; null while stopped, and stopTimer saves counters only when it is
     * non-null.
     */
    private TimerTick timerTask;
    private String alarmEnabled;
    /**
     * Holds the code computed by getRestStatus, or "4" set by checkAlarmLimit; it is what
     * AlarmBridge.showHint receives.
     */
    private String restStatus;
    // 游戏时长
    private int usedTime;
    /**
     * Raw minute values read from preferences; loadSettings turns them into the second-based
     * limits.
     */
    private String useTimeLimit;
    private String restTimeLimit;
    // 游戏时间限制
    private int dailyUseLimit;
    /**
     * Rest length in seconds; it also bounds how long after exit the saved used time can still be
     * restored.
     */
    private int dailyRestSeconds;
    // 宝宝闹钟的配置信息
    private String babyAlarm;
    /**
     * Reminder times in the same string form as DateUtils.getCurrentTime, compared for exact
     * equality in getRestStatus.
     */
    private String bedtimeStart;
    private String eveningTime;
    private String noonRestTime;
    // 坐姿时长
    private int sittingTime;
    // 时长限制的除数
    private int intervalDivisor = 1;

    /**
     * Returns the single instance held by InstanceHolder.
     */
    public static TimerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // -------------------------------- Logic Start ----------------------------------------

    public void onAppStart() {
        // When AppInstallUtil says to skip, settings are not loaded at app start.
        if (AppInstallUtil.shouldSkipTimerStart()) {
            return;
        }
        if (App.get().isDebug) {
            intervalDivisor = 1;
        }
        loadSettings();
    }

    public void startTimer() {
        if (App.isOverseas) {
            try {
                // On overseas builds the KeyChain is loaded first; a failure is only printed and
                // the timer still starts.
                KeyChain.getInstance().load();
            } catch (Exception e) { // 需捕获异常
                e.printStackTrace();
            }
        }
        // Settings must load before accumulateUsedTime, because the restore check compares the
        // exit gap with dailyRestSeconds.
        loadSettings();
        accumulateUsedTime();
        // The same TimerTick is reused while running, and start clears its pending ticks first, so
        // repeated startTimer calls do not stack tick loops.
        if (timerTask == null) {
            timerTask = new TimerTick();
        }
        timerTask.start();
    }

    public void stopTimer() {
        if (AppInstallUtil.shouldSkipTimerStop()) {
            return;
        }
        Logger.error("TimerSystem stopTime");
        // Counters are saved and zeroed only when a timer is running, so a second stopTimer call
        // does not overwrite the saved values with zeros.
        if (timerTask != null) {
            timerTask.stop();
            timerTask = null;
            // 保存游戏时长
            saveUseTime(usedTime + "");
            usedTime = 0;
            // 保存坐姿时长
            saveSittingTime(sittingTime + "");
            sittingTime = 0;
            // 退出则标记退出时间，便于下次进入继续计时
            recordOutTime();
        }
    }

    // 加载Setting's的配置信息
    public void loadSettings() {
        // 每日使用时长和休息时长的配置加载
        if ("1".equals(SpHelper.INSTANCE.getString("PC_TimeSetting", "0"))) {
            // PC_TimeSetting "1" selects separate weekend and weekday limits; any other value uses
            // the daily pair.
            loadWeekendSettings();
        } else {
            // After either branch the minutes become seconds: the default "20" gives dailyUseLimit
            // 20*60/1 = 1200 with intervalDivisor 1, and rest "3" gives dailyRestSeconds 180.
            loadDefaultSettings();
        }
        // 每日限定使用时长
        dailyUseLimit = SafeInts.parseIntOrDefault(useTimeLimit, 20) * 60 / intervalDivisor;
        // 每日限定休息时长
        dailyRestSeconds = SafeInts.parseIntOrDefault(restTimeLimit, 3) * 60;
        // 宝宝闹钟
        babyAlarm = SpHelper.INSTANCE.getString("PC_BabyAlarm", "0");
        // Stored reminders are hour:minute, so ":00" adds seconds, turning "07:30" into "07:30:00"
        // for exact comparison with DateUtils.getCurrentTime.
        bedtimeStart = SpHelper.INSTANCE.getString("PC_BrushTip", "07:30") + ":00";
        eveningTime = SpHelper.INSTANCE.getString("PC_EatTip", "18:00") + ":00";
        noonRestTime = SpHelper.INSTANCE.getString("PC_NoonTip", "13:00") + ":00";
        // Read from SpHelper here, but checkAlarmLimit re-reads it from SharedPrefs on every
        // counted tick.
        alarmEnabled = SpHelper.INSTANCE.getString("PC_SittingTip", "1"); // 默认打开
    }

    private void accumulateUsedTime() {
        String lastTime;// 已保存的游戏时长
        String exitTime; // 退出时间
        // Used time and exit time are read from the store that saveUseTime and recordOutTime write
        // on this platform.
        if (PlatformBridge.isPcPlatform()) {
            lastTime = SpHelper.INSTANCE.getString("USE_TIME", "0");
            exitTime = SpHelper.INSTANCE.getString("USE_OUT_TIME", "0");
        } else {
            lastTime = SharedPrefs.getString2("USE_TIME", "0");
            exitTime = SharedPrefs.getString2("USE_OUT_TIME", "0");
        }
        // All stored timestamps are whole seconds since the epoch.
        long now = System.currentTimeMillis() / 1000;
        // 若要能继续计时需满足：已保存的时长不为0、退出时间未超过休息时长
        if (!"0".equals(lastTime) && !isGameTimeExpired(exitTime, now)) {
            // isGameTimeExpired also clears the saved value when the gap is too long. Example:
            // exit at 1000, now 1100, dailyRestSeconds 180: the gap of 100 is within 180, so the
            // saved seconds are added to usedTime.
            int interval = SafeInts.parseIntOrZero(lastTime);
            usedTime += interval;
            DebugReporter.log("继续游戏时长 = " + usedTime, "123", 1);
            // Zeroing the store keeps the same seconds from being added twice if startTimer runs
            // again before stopTimer.
            saveUseTime("0"); // 恢复后，重新存储0
        }
        // Sitting time uses SpHelper on every platform, matching saveSittingTime and the SpHelper
        // copy of the exit time, and its restore window is 1020 seconds instead of the rest
        // length.
        String sittingUsedTime = SpHelper.INSTANCE.getString("Sitting_UseTime", "0");
        String outTime = SpHelper.INSTANCE.getString("USE_OUT_TIME", "0");
        if (!"0".equals(sittingUsedTime) && !isSittingTimeExpired(outTime, now)) {
            int interval = SafeInts.parseIntOrZero(sittingUsedTime);
            sittingTime += interval;
            DebugReporter.log("继续坐姿时长 = " + sittingTime, "123", 1);
            saveSittingTime("0");
        }
    }

    // -------------------------------- Game Time -----------------------------------------

    /**
     * 判断游戏是否可以继续游戏
     */
    public boolean isGameTimeExpired(String timeFlag, long now) {
        // An expired gap also zeroes the saved used time as a side effect.
        if (isTimeOut(timeFlag, now, dailyRestSeconds)) {
            DebugReporter.log("清空游戏时长", "123", 1);
            saveUseTime("0");
            return true;
        }
        return false;
    }

    /**
     * 判断坐姿时长是否可以继续
     */
    public boolean isSittingTimeExpired(String timeFlag, long now) {
        // Uses a fixed window of 1020 seconds, and an expired gap also zeroes the saved sitting
        // time.
        if (isTimeOut(timeFlag, now, 1020)) {
            DebugReporter.log("清空坐姿时长 ", "123", 1);
            saveSittingTime("0");
            return true;
        }
        return false;
    }

    /**
     * 封装一个判断是否超时的方法
     *
     * @param timeFlag 存储的时间点
     * @param now      当前时间点
     * @param timeout  最大时长
     * @return true超出限制 false未超出限制
     */
    public boolean isTimeOut(String timeFlag, long now, int timeout) {
        try {
            // 判读timeFlag是否包含非法字符
            long exitTimeLong = Long.parseLong(timeFlag);
            // Expired when the clock is behind the saved time or the gap exceeds timeout; a gap
            // exactly equal to timeout still counts as in time. A stored "0" parses to zero, so it
            // expires for any realistic current time.
            if (now < exitTimeLong || (now - exitTimeLong) > timeout) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A timestamp that does not parse is treated as expired.
            return true;
        }
    }

    /**
     * 记录退出时间
     */
    private void recordOutTime() {
        long now = System.currentTimeMillis() / 1000;
        // The SpHelper copy is written on every platform because accumulateUsedTime reads sitting
        // expiry from it; non-PC platforms also get the SharedPrefs copy used for play time.
        SpHelper.INSTANCE.putString("USE_OUT_TIME", "" + now);
        if (!PlatformBridge.isPcPlatform()) {
            SharedPrefs.putString2("USE_OUT_TIME", "" + now);
        }
    }

    // -------------------------------- Rest Time -----------------------------------------

    /**
     * 是否需要进入休息
     */
    private boolean isRestRequired() {
        // Night rest from RestManager forces rest whatever the used time; otherwise rest starts
        // once usedTime reaches dailyUseLimit, for example 1200 against a limit of 1200.
        if (RestManager.getInstance().isNightRestEnabled()) {
            return true;
        }
        return (usedTime - dailyUseLimit >= 0);
    }

    /**
     * 限制提醒界面整顿时间提示
     * 0 不提示，1 睡觉提醒， 2：晚饭时间， 3：午睡时间， 4：限制提醒
     */
    public String getRestStatus() {
        // Reset on every call, so a "4" set by checkAlarmLimit lasts only until the next tick
        // calls isResting.
        restStatus = "0"; // 默认为正常模式，可往下游戏
        if ("1".equals(babyAlarm)) {
            // Exact string matches mean codes 1 to 3 hold only while DateUtils.getCurrentTime
            // returns exactly the reminder string.
            String time = DateUtils.getCurrentTime();
            if (bedtimeStart.equals(time)) {
                restStatus = "1";
            } else if (eveningTime.equals(time)) {
                restStatus = "2";
            } else if (noonRestTime.equals(time)) {
                restStatus = "3";
            }
        }
        return restStatus;
    }


    /**
     * 检测闹钟时长限制
     */
    private boolean checkAlarmLimit() {
        //是否有闹钟功能和闹钟开关打开的情况
        alarmEnabled = SharedPrefs.getString2("PC_SittingTip", "1");
        // The sitting counter advances only while the tip is enabled and the Alarm plugin is
        // present.
        if ("1".equals(alarmEnabled) && PluginManager.getInstance().hasPlugin("Alarm")) {
            sittingTime++;
            // 判断闹钟时长限制，当三个条件都满足时才会有闹钟提示
            if (((1020) / intervalDivisor) <= sittingTime) {
                // With intervalDivisor 1 this fires on the tick where sittingTime reaches 1020.
                restStatus = "4"; // 超时不能玩
                return true;
            }
        }
        return false;
    }

    public boolean isResting() {
        // Recomputes restStatus as a side effect through getRestStatus.
        return !"0".equals(getRestStatus());
    }

    // -------------------------------- Inner Help Methods --------------------------------

    private void loadDefaultSettings() {
        useTimeLimit = SpHelper.INSTANCE.getString("PC_Daily_UseTime", "20");
        restTimeLimit = SpHelper.INSTANCE.getString("PC_Daily_RestTime", "3");
    }

    private void loadWeekendSettings() {
        // The weekend check picks which pair of preference keys and defaults is read.
        if (DateUtils.isWeekend()) {
            useTimeLimit = SpHelper.INSTANCE.getString("PC_PR_Weekend_UseTime", "45");
            restTimeLimit = SpHelper.INSTANCE.getString("PC_PR_Weekend_RestTime", "30");
        } else {
            useTimeLimit = SpHelper.INSTANCE.getString("PC_PR_Weekday_UseTime", "15");
            restTimeLimit = SpHelper.INSTANCE.getString("PC_PR_Weekday_RestTime", "10");
        }
    }

    private void saveUseTime(String time) {
        if (PlatformBridge.isPcPlatform()) {
            // Must use the same store that accumulateUsedTime reads for this platform.
            SpHelper.INSTANCE.putString("USE_TIME", time);
        } else {
            SharedPrefs.putString2("USE_TIME", time);
        }
    }

    private void saveSittingTime(String time) {
        SpHelper.INSTANCE.putString("Sitting_UseTime", time);
    }

    private boolean isInRestPeriod() {
        // getRemainingRestTime returns -1 outside a rest window and at least 1 inside it, so this
        // is true only inside the window.
        return getRemainingRestTime() >= 0;
    }

    // 重置游戏时长
    private void resetUsedTime() {
        usedTime = 0;
        // Also closes ConfirmDialog, which happens both on ticks inside a rest window and when a
        // rest starts.
        ConfirmDialog.dismiss();
    }

    // 重置坐姿时长
    private void resetSittingTime() {
        sittingTime = 0;
        // Shows the hint with restStatus, which is "4" when called right after checkAlarmLimit.
        AlarmBridge.showHint(restStatus);
    }

    /**
     * 获取剩余休息时间
     *
     * @return 如果剩余时间小于0，即是没有在休息时间内
     */
    private int getRemainingRestTime() {
        String restStart;
        if (PlatformBridge.isPcPlatform()) {
            restStart = SpHelper.INSTANCE.getString("REST_START", "0");
        } else {
            restStart = SharedPrefs.getString2("REST_START", "0");
        }
        // REST_START "0" means no rest was started. Example: start 1000, dailyRestSeconds 180, now
        // 1100: the window is [1000, 1180), so 80 is returned; before 1000 or from 1180 on, -1.
        if (!"0".equals(restStart)) {
            long startTimestamp = Long.parseLong(restStart);
            long now = System.currentTimeMillis() / 1000;
            long endTimestamp = startTimestamp + dailyRestSeconds;
            if (now >= startTimestamp && now < endTimestamp) {
                return (int) (endTimestamp - now);
            }
        }
        return -1;
    }

    /**
     * 获取差多少秒才结束休息时间
     */
    public int getRestRemaining() {
        // Reloads settings first so dailyRestSeconds matches the current preferences and day.
        loadSettings();
        int result = getRemainingRestTime();
        if (result >= 0) {
            return result;
        }
        return -1;
    }

    // 设置为到达使用时长限制
    public void setUsedTimeToLimit() {
        // The next counted tick raises usedTime past the limit, so a rest starts then unless a
        // rest window is already open.
        usedTime = dailyUseLimit;
    }

    // 设置临近休息
    public void setUsedTimeNearLimit() {
        // Example: a limit of 1200 gives 1190, so the rest starts on the tenth counted tick after
        // this call.
        usedTime = dailyUseLimit - 10; // 设置到临近休息
    }

    // 保存休息开始时间
    private void saveRestStart() {
        long now = System.currentTimeMillis() / 1000;

        if (PlatformBridge.isPcPlatform()) {
            // Stored in whole seconds in the store getRemainingRestTime reads for this platform.
            SpHelper.INSTANCE.putString("REST_START", "" + now);
        } else {
            SharedPrefs.putString2("REST_START", "" + now);
        }
    }

    // 重置使用时间
    public void resetUseTime() {
        usedTime = 0;
        // Clears both the in-memory counter and its saved copy.
        saveUseTime("0");
    }

    // -------------------------------- Timer Task ----------------------------------------

    private class TimerTick extends Handler implements Runnable {

        /**
         * Clearing first leaves only one pending tick for this handler.
         */
        void start() {
            stop();
            post(this);
        }

        void stop() {
            // A null token removes every pending callback and message of this handler.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Reposting before any check keeps the loop alive even when the resting branch returns
            // early.
            postDelayed(this, 1000);
            // While a status is active nothing is counted, and the hint is shown again on each
            // tick.
            if (isResting()) {
                AlarmBridge.showHint(restStatus);
                return;
            }
            // Time counts only while RestManager reports the main or video screen.
            if (RestManager.getInstance().isAtMainOrVideo()) {
                usedTime++;
                // Inside a rest window the counter is zeroed on each counted tick, so play during
                // rest does not carry over.
                if (isInRestPeriod()) {
                    // 可以继续，重置游戏时长就可以，其他的都不用处理
                    resetUsedTime();
                }
                // 停止累计，准备进入下一个休息区间
                else if (isRestRequired()) {
                    // Saving the rest start makes isInRestPeriod true for the next
                    // dailyRestSeconds.
                    saveRestStart();
                    resetUsedTime();
                }
                // 坐姿提醒时长检测
                else if (checkAlarmLimit()) {
                    // Sitting time is checked only when neither rest branch ran, so it does not
                    // advance inside a rest window or on the tick a rest starts.
                    resetSittingTime();
                }
            }
        }
    }

    private static class InstanceHolder {
        /**
         * Created once, by class initialization, on the first getInstance call.
         */
        private static final TimerManager INSTANCE = new TimerManager();
    }

}
