// Stand-in for the Magina AutoLayout library (not on Maven Central): keeps the design size that
// LayoutUtil scales against.
package com.superdo.magina.autolayout;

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
}
