package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏：允许内容进入切口区域，读取切口高度
 */
public class NotchScreenUtil {
    /**
     * 最近一次从窗口读到的切口高度
     */
    private static int notchSize = 0;

    public static void openNotchSupport(Activity activity) {
        openNotchSupport(activity.getWindow());
    }

    public static void openNotchSupport(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }

    /**
     * 窗口附着后读取切口高度
     */
    public static void updateCutModeHeight(Activity activity) {
        notchSize = readNotchSize(activity);
    }

    public static boolean hasNotch(Activity activity) {
        return getNotchSize(activity) > 0;
    }

    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /**
     * Activity 时从它的窗口读取，其它 Context 时用最近一次读到的高度
     */
    public static int getNotchSize(Context context) {
        return context instanceof Activity ? readNotchSize((Activity) context) : notchSize;
    }

    private static int readNotchSize(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
