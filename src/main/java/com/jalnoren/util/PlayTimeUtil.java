package com.jalnoren.util;

import com.jalnoren.app.App;

/**
 * 游戏时长的统计格式
 */
public class PlayTimeUtil {

    /**
     * 秒数记为整分钟数，如 125 为 "2"
     */
    public static String formatMinutes(long seconds) {
        return String.valueOf(seconds / 60);
    }

    /**
     * 正在玩的界面（当前界面的类名），没有时为 ""
     */
    public static String getPlayLocation() {
        return App.get().currentPage == null ? "" : App.get().currentPage.getClass().getSimpleName();
    }
}
