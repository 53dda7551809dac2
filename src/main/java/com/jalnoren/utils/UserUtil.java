package com.jalnoren.utils;

import com.jalnoren.util.BirthdayUtil;

/**
 * 用户信息
 */
public class UserUtil {

    /**
     * 自有广告按宝宝的周岁投放，没有生日时为 ""
     */
    public static String getAge4SelfAd() {
        return BirthdayUtil.getAgeDisplay();
    }
}
