package com.jalnoren.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import com.jalnoren.app.App;

/**
 * 应用相关工具
 */
public class AppUtil {

    /**
     * 应用可以修改系统设置（屏幕超时）
     */
    public static boolean canChangeScreenTimeout() {
        return Settings.System.canWrite(App.get());
    }

    public static void showDialog(Context context, int icon, String title, String message,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .show();
    }
}
