package com.jalnoren.utils;

/**
 * 提示：短时 Toast
 */
public class ToastUtil extends com.jalnoren.util.ToastUtil {

    public static void showToast(String msg) {
        showToastShort(msg);
    }
}
