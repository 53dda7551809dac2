package com.ralbetec.jalnoren.utils;

import java.util.Locale;

/**
 * 应用语言
 */
public class LanguageUtil {

    /**
     * @return 当前语言代码，繁体中文为 "zht"
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("Hant".equals(locale.getScript())
                || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) || "MO".equals(locale.getCountry()))) {
            return "zht";
        }
        return language;
    }

    /**
     * @return 请求头 Accept-Language 的值，如 "zh-CN"
     */
    public static String getAcceptAppLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
