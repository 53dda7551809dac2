/*
 * Shows short toasts by posting to the UI thread through WMRThreadUtil, so either overload can be
 * called from any thread.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 土司工具
 */
public class WMRToastUtil {

    /**
     * 显示土司
     *
     * @param context  上下文
     * @param toastMsg 要显示的消息
     */
    public static void showToast(final Context context, final String toastMsg) {
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                // The application context is passed to the toast instead of the caller's context.
                Toast.makeText(context.getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示土司
     *
     * @param toastMsg 要显示的消息
     */
    public static void showToast(final String toastMsg) {
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WMRApplicationUtil.getApplication(), toastMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
