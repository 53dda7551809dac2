package com.ralbetec.android.db.util;

import java.util.Locale;

/**
 * 表名、列名统一为小写
 */
public class Utils {
    public static String changeCase(String name) {
        return name == null ? null : name.toLowerCase(Locale.US);
    }
}
