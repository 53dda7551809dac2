// Stand-in for the Magina AutoLayout library (not on Maven Central): keeps the design size that
// LayoutUtil scales against.
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayout {
    private static int uiShortSide = 1080;
    private static int uiLongSide = 1920;

    public enum ScreenOrientation {
        LANDSCAPE, PORTRAIT
    }

    public static void setUISizeAndScreenOrientation(int first, int second, ScreenOrientation orientation) {
        uiShortSide = Math.min(first, second);
        uiLongSide = Math.max(first, second);
    }

    public static int getUiShortSide() {
        return uiShortSide;
    }

    public static int getUiLongSide() {
        return uiLongSide;
    }

    /**
     * Screen pixels of one design pixel, so that the design fits the screen.
     */
    public static float getUnitSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float shortScale = Math.min(metrics.widthPixels, metrics.heightPixels) / (float) uiShortSide;
        float longScale = Math.max(metrics.widthPixels, metrics.heightPixels) / (float) uiLongSide;
        return Math.min(shortScale, longScale);
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int getPhoneWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
