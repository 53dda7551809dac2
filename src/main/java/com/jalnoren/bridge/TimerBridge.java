/*
 * Exposes start, stop, rest and reset operations plus two queries on the RestTimer registered
 * under "Timer". Void calls do nothing when the timer is missing, while getResidualRestTime falls
 * back to 0 and getTimeTip to the string "0".
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.RestTimer;

public class TimerBridge extends BridgeBase {

    public static void startTimer() {
        RestTimer timer = getService("Timer");
        if (null == timer) {
            return;
        }
        timer.startTime();
    }

    public static void stopTimer() {
        RestTimer timer = getService("Timer");
        if (null == timer) {
            return;
        }
        timer.stopTime();
    }

    /**
     * A missing timer reads as 0, so callers cannot distinguish it from a timer that itself
     * reports 0.
     */
    public static int getResidualRestTime() {
        RestTimer timer = getService("Timer");
        if (null == timer) {
            return 0;
        }
        return timer.getResidualRestTime();
    }

    public static String getTimeTip() {
        RestTimer timer = getService("Timer");
        if (null == timer) {
            return "0";
        }
        return timer.getTimeTip();
    }

    public static void intoRest() {
        RestTimer timer = getService("Timer");
        if (null == timer) {
            return;
        }
        timer.intoRest();

    }

    /**
     * Delegates to tenSecondsIntoRest on the timer; any delay is applied there, not here.
     */
    public static void tenSecondsIntoRest() {
        RestTimer timer = getService("Timer");
        if (null == timer) {
            return;
        }
        timer.tenSecondsIntoRest();
    }

    public static void resetRestUseTime() {
        RestTimer timer = getService("Timer");
        if (null == timer) {
            return;
        }
        timer.resetRestUseTime();
    }

}
