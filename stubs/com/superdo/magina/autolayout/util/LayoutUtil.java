// Stand-in for the Magina AutoLayout library (not on Maven Central): converts design pixels to
// screen pixels.
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public class LayoutUtil {

    /**
     * A size in design pixels scaled so the design fits the screen.
     */
    public static float getUnitSize(int size) {
        return size * AutoLayout.getUnitSize();
    }

    public static float getUnitSize(float size) {
        return size * AutoLayout.getUnitSize();
    }

    /**
     * A size in design pixels as whole screen pixels.
     */
    public static int unit2Px(float size) {
        return Math.round(getUnitSize(size));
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

    /**
     * The same for a view in a LinearLayout.
     */
    public static void adapterView4LL(View view, float... values) {
        adapterView4RL(view, values);
    }

    /**
     * A text size in design pixels, set in screen pixels.
     */
    public static void adapterTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getUnitSize(size));
    }
}
