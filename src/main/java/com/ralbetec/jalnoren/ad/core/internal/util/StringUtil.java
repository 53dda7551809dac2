package com.ralbetec.jalnoren.ad.core.internal.util;

public class StringUtil {
    /**
     * 日志用：集合、Map等对象转为字符串，null 为 "null"
     */
    public static String objectToString(Object object) {
        return String.valueOf(object);
    }
}
