// Stand-in for the Magina AutoLayout library (not on Maven Central): converts design pixels to
// screen pixels.
package com.superdo.magina.autolayout.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * Sets a view's width and height (0 keeps the current one) and, when six values follow the
     * view, its left, top, right and bottom margins, all in design pixels.
     */
    public static void adapterView4RL(View view, float... values) {
        float unit = getUnitSize(1);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (values[0] > 0) {
            params.width = (int) (values[0] * unit);
        }
        if (values[1] > 0) {
            params.height = (int) (values[1] * unit);
        }
        if (values.length == 6 && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins((int) (values[2] * unit), (int) (values[3] * unit),
                    (int) (values[4] * unit), (int) (values[5] * unit));
        }
        view.setLayoutParams(params);
    }
}
