/*
 * Static helpers that size, place and pad Android views by writing into the view's existing layout
 * params, or into fresh ones when none are set, and then reapplying them. Sizes and margins passed
 * in are multiplied by a scale factor read from the App singleton and truncated to whole pixels,
 * and text sizes are set in raw pixels the same way. Each helper family serves one parent type, so
 * the view's current params must be of that type or null, otherwise the cast throws
 * ClassCastException. The short helpers only fill in zeros and delegate to the full method of
 * their family.
 */
package com.jalnoren.util;

import androidx.recyclerview.widget.GridLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;

/**
 * 描述: 属性适配处理工具类
 */
public class LayoutUtils {


    /**
     * 相对布局，使用默认宽高，上下左右均加默认边距
     */
    public static void applyDefaultRelativeLayout(View view) {
        // Sizes and margins here come straight from App fields with no scaling, and the same
        // margin value goes on both sides of each axis.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            // A view with no params yet gets new ones, and every value in them is overwritten
            // below.
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        params.height = App.get().contentHeight;
        params.width = App.get().contentWidth;
        params.setMargins(App.get().horizontalMargin, App.get().verticalMargin, App.get().horizontalMargin, App.get().verticalMargin);
        view.setLayoutParams(params);
    }

    /**
     * 相对布局，顶部边距加倍，底部无边距
     */
    public static void applyRelativeTopMargin(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        params.height = App.get().contentHeight;
        params.width = App.get().contentWidth;
        // The top margin is twice the vertical margin and the bottom margin is zero, so a
        // verticalMargin of 20 gives top 40 and bottom 0.
        params.setMargins(App.get().horizontalMargin, App.get().verticalMargin * 2, App.get().horizontalMargin, 0);
        view.setLayoutParams(params);
    }

    /**
     * Zero margins are written on all four sides, so any margin the view had before is cleared.
     */
    public static void setRelativeSize(View v, float width, float height) {
        setRelativeLayout(v, width, height, 0f, 0f, 0f, 0f);
    }

    public static void setRelativeSizeWithLeft(View v, float width,
                                               float height, float left) {
        setRelativeLayout(v, width, height, left, 0f, 0f, 0f);
    }

    public static void setRelativeSizeWithLeftTop(View v, float width,
                                                  float height, float left, float top) {
        setRelativeLayout(v, width, height, left, top, 0f, 0f);
    }

    public static void setRelativeSizeWithLeftTopRight(View v, float width,
                                                       float height, float left, float top, float right) {
        setRelativeLayout(v, width, height, left, top, right, 0f);
    }

    public static void setRelativeLayout(View v, float width, float height,
                                          float left, float top, float right, float bottom) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(0, 0);
        }
        // Unlike the other scaled helpers, which read App.get().scale, this one takes its factor
        // from the screen info object.
        float scale = App.getScreenInfo().getScale();
        // A width or height of 0 means keep the current value, so 0 can never be set through here,
        // and on freshly created params it stays 0. For example, width 100 at scale 1.5 gives 150
        // px, and 33 gives 49 because the int cast truncates 49.5.
        if (width != 0) {
            lp.width = (int) (width * scale);
        }
        if (height != 0) {
            lp.height = (int) (height * scale);
        }
        // Margins are always replaced, so passing zeros clears any margins the view had.
        lp.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
        v.setLayoutParams(lp);
    }

    public static void setLinearSize(View view, float width, float height) {
        setLinearLayout(view, width, height, 0f, 0f, 0f, 0f);
    }

    /**
     * Same steps as setRelativeLayout, but for a LinearLayout parent and with the factor from
     * App.get().scale.
     */
    public static void setLinearLayout(View view, float width, float height, float left, float top, float right, float bottom) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(0, 0);
        }
        float scale = App.get().scale;
        if (width != 0) {
            lp.width = (int) (width * scale);
        }
        if (height != 0) {
            lp.height = (int) (height * scale);
        }
        lp.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
        view.setLayoutParams(lp);
    }

    /**
     * 直接乘以缩放
     */
    public static void setTextSizeScaled(TextView textView, int size) {
        // Multiplies by screenScale rather than the scale used by setTextSize, and sets the result
        // as pixels so no further sp or density conversion happens; size 24 at screenScale 2 gives
        // 48 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * App.get().screenScale);
    }

    public static void setTextSize(TextView textView, int size) {
        setTextSizeAndLineSpacing(textView, size, 0);
    }

    public static void setTextSizeAndLineSpacing(TextView textView, int size, int lineSpacing) {
        // Size 30 at scale 1.5 gives 45 px, set as pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * App.get().scale);
        // A spacing of 0 skips the call, so any line spacing already on the view is kept;
        // otherwise the scaled value is added as extra pixels with a multiplier of 1.
        if (0 != lineSpacing) {
            textView.setLineSpacing(lineSpacing * App.get().scale, 1);
        }
    }

    /**
     * Setting the size this way also resets all four margins to zero.
     */
    public static void setLinearSizeOnly(View v, float width, float height) {
        setLinearLayoutDp(v, width, height, 0f, 0f, 0f, 0f);
    }

    public static void setLinearMargins(View v, float left, float top,
                                        float right, float bottom) {
        // Passing 0 for width and height leaves the current size alone, so only the margins
        // change.
        setLinearLayoutDp(v, 0f, 0f, left, top, right, bottom);
    }

    /**
     * Performs the same steps as setLinearLayout, and both read App.get().scale.
     */
    public static void setLinearLayoutDp(View v, float width, float height,
                                          float left, float top, float right, float bottom) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(0, 0);
        }
        float scale = App.get().scale;
        if (width != 0) {
            lp.width = (int) (width * scale);
        }
        if (height != 0) {
            lp.height = (int) (height * scale);
        }
        lp.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
        v.setLayoutParams(lp);
    }

    public static void setRelativeSizeOnly(View view, float width, float height) {
        setRelativeLayoutDp(view, width, height, 0f, 0f, 0f, 0f);
    }

    public static void setRelativeMargins(View view, float left, float top,
                                          float right, float bottom) {
        setRelativeLayoutDp(view, 0f, 0f, left, top, right, bottom);
    }

    /**
     * Same as setRelativeLayout, except that the factor comes from App.get().scale instead of the
     * screen info.
     */
    public static void setRelativeLayoutDp(View view, float width,
                                            float height, float left, float top, float right, float bottom) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(0, 0);
        }
        float scale = App.get().scale;
        if (width != 0) {
            lp.width = (int) (width * scale);
        }
        if (height != 0) {
            lp.height = (int) (height * scale);
        }
        lp.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
        view.setLayoutParams(lp);
    }

    public static void setFrameSizeOnly(View view, float width, float height) {
        setFrameLayoutDp(view, width, height, 0f, 0f, 0f, 0f);
    }

    public static void setFrameMargins(View view, float left, float top,
                                       float right, float bottom) {
        setFrameLayoutDp(view, 0f, 0f, left, top, right, bottom);
    }

    /**
     * Frame variant of the same steps; the view's parent must give it FrameLayout params.
     */
    public static void setFrameLayoutDp(View view, float width, float height,
                                         float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(0, 0);
        }
        float scale = App.get().scale;
        if (width != 0) {
            lp.width = (int) (width * scale);
        }
        if (height != 0) {
            lp.height = (int) (height * scale);
        }
        lp.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
        view.setLayoutParams(lp);
    }

    public static void setGridLayoutDp(View view, float width, float height,
                                       float left, float top, float right, float bottom) {
        // The cast expects the params of an item laid out by a RecyclerView GridLayoutManager.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new GridLayoutManager.LayoutParams(0, 0);
        }
        float scale = App.get().scale;
        if (width != 0) {
            lp.width = (int) (width * scale);
        }
        if (height != 0) {
            lp.height = (int) (height * scale);
        }
        lp.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
        view.setLayoutParams(lp);
    }

    public static void setPaddingDp(View view, float left, float top,
                                    float right, float bottom) {
        float scale = App.get().scale;
        // All four paddings are replaced, including any passed as 0, and fractional results are
        // truncated.
        view.setPadding((int) (left * scale), (int) (top * scale),
                (int) (right * scale), (int) (bottom * scale));
    }
}
