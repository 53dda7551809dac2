package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.util.BirthdayUtil;

/**
 * 用户信息
 */
public class UserUtil {

    /**
     * 自有广告按宝宝的周岁投放，没有生日时为 "0"
     */
    public static String getAge4SelfAd() {
        String age = BirthdayUtil.getAgeDisplay();
        return TextUtils.isEmpty(age) ? "0" : age;
    }
}
