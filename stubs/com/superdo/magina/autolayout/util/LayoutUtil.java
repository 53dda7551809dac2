// Stand-in for the Magina AutoLayout library (not on Maven Central): converts design pixels to
// screen pixels.
package com.superdo.magina.autolayout.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.superdo.magina.autolayout.AutoLayout;

public class LayoutUtil {

    /**
     * A size in design pixels scaled so the design fits the screen.
     */
    public static float getUnitSize(int size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float shortScale = Math.min(metrics.widthPixels, metrics.heightPixels) / (float) AutoLayout.getUiShortSide();
        float longScale = Math.max(metrics.widthPixels, metrics.heightPixels) / (float) AutoLayout.getUiLongSide();
        return size * Math.min(shortScale, longScale);
    }
}
