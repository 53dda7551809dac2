/*
 * Shows toast messages through the App singleton's context, either as a new Toast each time or
 * through one shared Toast that is reused. showToastShort and showToastLong create a fresh Toast
 * on every call. When App.switchValue is set, they hand the work to Environment2.runOnMainThread
 * instead of showing it on the calling thread. The other show methods go through showToast, whose
 * static toast field is the only one cancelToast can cancel.
 */
package com.jalnoren.util;

import android.content.Context;
import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Toast 工具类；showToast 复用同一个 Toast，多次显示时只更新文字
 */
public class ToastUtil {

    /**
     * Created on the first showToast call with that call's context and duration; later calls only
     * change the text, so the first duration sticks.
     */
    private static Toast toast = null;

    public static void showToastShort(final String msg) {
        // A null switchValue shows the toast at once on the current thread; otherwise it is posted
        // to the main thread.
        if (App.getInstance().switchValue == null) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Environment2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToastLong(final String msg) {
        if (App.getInstance().switchValue == null) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
        } else {
            Environment2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public static void showToastResource(Context context, int resId, int duration) {
        String str = context.getString(resId);
        showToast(context, str, duration);
    }

    public static void showShortToastOnApp(String str) {
        showToast(App.getInstance(), str, Toast.LENGTH_SHORT);
    }

    public static void showLongToastOnApp(String str) {
        showToast(App.getInstance(), str, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String str, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, str, duration);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    // 仅在应用开启提示时显示短 Toast
    public static void showToastIfEnabled(String message) {
        // Only this method checks toastEnabled; the other show methods ignore it.
        if (App.getInstance().toastEnabled) {
            showToastShort(message);
        }
    }
}
