package com.jalnoren.plugin.timer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.bridge.TimerBridge;
import com.jalnoren.util.DateUtils;
import com.jalnoren.util.SpHelper;
import com.ralbetec.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Test
    public void playOnTheGameScreenPastTheDailyLimitStartsTheRestOfTheDaysSetting() {
        SpHelper.INSTANCE.putString("PC_NightRest", "0");
        SpHelper.INSTANCE.putString("PC_TimeSetting", "1");
        SpHelper.INSTANCE.putString("PC_PR_Weekday_UseTime", "1");
        SpHelper.INSTANCE.putString("PC_PR_Weekday_RestTime", "5");
        SpHelper.INSTANCE.putString("PC_PR_Weekend_UseTime", "1");
        SpHelper.INSTANCE.putString("PC_PR_Weekend_RestTime", "7");
        Robolectric.buildActivity(Main.class, new Intent(App.get(), Main.class)).setup();

        TimerBridge.startTimer();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(0, TimerBridge.getResidualRestTime());
        assertEquals("0", TimerBridge.getTimeTip());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(DateUtils.isWeekend() ? 7 : 5, TimerBridge.getResidualRestTime());
    }

    @Test
    public void aNightRestThatStartsAfterMidnightLeavesTheRestOfTheDayToPlay() {
        boolean early = LocalTime.now().getHour() < 3;
        SpHelper.INSTANCE.putString("PC_NightRest", "1");
        SpHelper.INSTANCE.putString("PC_SleepTime", early ? "04:00" : "01:00");
        SpHelper.INSTANCE.putString("PC_WakeTime", early ? "05:00" : "02:00");
        SpHelper.INSTANCE.putString("PC_TimeSetting", "1");
        SpHelper.INSTANCE.putString("PC_PR_Weekday_UseTime", "30");
        SpHelper.INSTANCE.putString("PC_PR_Weekday_RestTime", "5");
        SpHelper.INSTANCE.putString("PC_PR_Weekend_UseTime", "30");
        SpHelper.INSTANCE.putString("PC_PR_Weekend_RestTime", "7");
        Robolectric.buildActivity(Main.class, new Intent(App.get(), Main.class)).setup();

        TimerBridge.startTimer();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, TimerBridge.getResidualRestTime());
    }
}
