package com.ralbetec.jalnoren.utils;

/**
 * com.jalnoren.util.ToastUtil 的另一名称
 */
public class ToastUtil extends com.jalnoren.util.ToastUtil {

    public static void showToastShort(int resId) {
        showToastShort(com.jalnoren.app.App.get().getString(resId));
    }
}
