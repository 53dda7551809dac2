/*
 * Guards against repeated clicks by checking and marking a tag in the Once library. Each overload
 * reports a double click when that tag was marked done within the time span (500 by default).
 * Otherwise it marks the tag and returns false. Calls without a tag share one tag, so they
 * throttle one another.
 */
package com.ralbetec.jalnoren.eshop.utils;

import jonathanfinerty.once.Once;

public class CommonUtil {

    private static final String TAG = "CommonUtil";
    private static final long DEFAULT_DURATION = 500;

    private CommonUtil() {

    }

    public static boolean isFastDoubleClick() {
        // A hit returns without re-marking, so the window is measured from the last accepted click
        // and not from the latest tap.
        if (Once.beenDone(DEFAULT_DURATION, TAG)) {
            return true;
        }
        Once.markDone(TAG);
        return false;
    }

    public static boolean isFastDoubleClick(String tag) {
        if (Once.beenDone(DEFAULT_DURATION, tag)) {
            return true;
        }
        Once.markDone(tag);
        return false;
    }

    public static boolean isFastDoubleClick(String tag, long time) {
        if (Once.beenDone(time, tag)) {
            return true;
        }
        Once.markDone(tag);
        return false;
    }


    public static boolean isFastDoubleClick(long time) {
        if (Once.beenDone(time, TAG)) {
            return true;
        }
        Once.markDone(TAG);
        return false;
    }
}
