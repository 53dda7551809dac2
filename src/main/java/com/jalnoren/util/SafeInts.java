/*
 * Parses decimal integers, returning a fallback instead of throwing for null, empty, malformed or
 * out-of-range text.
 */
package com.jalnoren.util;

import android.text.TextUtils;

public class SafeInts {
    public static int parseIntOrZero(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                return Integer.parseInt(s);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * For example, "3000000000" overflows int, so NumberFormatException is caught and defaultValue
     * is returned as given.
     */
    public static int parseIntOrDefault(String s, int defaultValue) {
        try {
            if (!TextUtils.isEmpty(s)) {
                return Integer.parseInt(s);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue == 0 ? 0 : defaultValue;
    }
}
