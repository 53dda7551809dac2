package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.util.Locale;

/**
 * 界面语言："zh"（简体）、"zht"（繁体）或语言代码如 "ko"、"ja"、"en"
 */
public class LanguageUtil {

    public static String getLanguage() {
        Locale locale = App.get().getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("Hant".equals(locale.getScript())
                || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) || "MO".equals(locale.getCountry()))) {
            return "zht";
        }
        return language;
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }
}
