package com.jalnoren.bridge;

import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.SharedPrefs;

/**
 * 广告状态：免广告（付费，含家长中心的付费用户）时不展示广告；refresh 重新读取
 */
public class AdState {
    private static boolean adDisabled;

    public static void refresh() {
        adDisabled = AppInstallUtil.isAdFree();
    }

    public static boolean isAdDisabled() {
        return adDisabled;
    }

    /**
     * 重新读取状态：未免广告时广告可展示
     */
    public static boolean isAdReady() {
        refresh();
        return !adDisabled;
    }

    /**
     * 点了广告条的关闭按钮：记下时间，AdHelper.isTimeoutPassed 据此计时
     */
    public static void onCloseClick() {
        SharedPrefs.putLong(AdHelper.AD_CLOSE_TIME, System.currentTimeMillis());
    }
}
