package com.jalnoren.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 宝宝年龄：生日存于钥匙串 "PCData_Birthday"（yyyyMMdd）
 */
public class BirthdayUtil {

    /**
     * @return 宝宝的周岁，没有生日时为 ""
     */
    public static String getAgeDisplay() {
        String birthday = KeyChain.getInstance().get("PCData_Birthday");
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(birthday);
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(Math.max(age, 0));
        } catch (Exception e) {
            return "";
        }
    }
}
