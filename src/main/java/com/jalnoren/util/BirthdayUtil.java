package com.jalnoren.util;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.login.UsageTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 宝宝年龄：生日存于钥匙串 "PCData_Birthday"（yyyyMMdd）；按毫秒的生日算周岁
 */
public class BirthdayUtil {
    private static final BirthdayUtil INSTANCE = new BirthdayUtil();

    public static BirthdayUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return 宝宝的周岁，没有生日时为 ""
     */
    public static String getAgeDisplay() {
        return calculateAge(KeyChain.getInstance().get("PCData_Birthday"));
    }

    /**
     * @param birthday 生日 yyyyMMdd
     * @return 周岁，没有生日时为 ""
     */
    public static String calculateAge(String birthday) {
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

    /**
     * @param birthMillis 生日（毫秒）
     * @return 周岁
     */
    public static int calculateAgeYears(long birthMillis) {
        return UsageTracker.INSTANCE.calculateAge(birthMillis);
    }

    /**
     * @return 年龄的显示，如 "3岁"
     */
    public static String getAgeDisplayText(long birthMillis) {
        return calculateAgeYears(birthMillis) + "岁";
    }

    /**
     * 加入 QQ 群：打开 QQ，没有安装 QQ 时提示
     */
    public static void launchQQ() {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent == null) {
            ToastUtil.showShortToastOnApp("请先安装QQ");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
