package com.ralbetec.jalnoren.ad.core.internal.util;

public class VersionUtil {
    /**
     * 版本名转版本号：每段两位，如 "1.9.3" 为 10903；无法解析的段按0计
     */
    public static int getVersionCode(String versionName) {
        int code = 0;
        for (String part : versionName.split("\\.")) {
            int value;
            try {
                value = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                value = 0;
            }
            code = code * 100 + value;
        }
        return code;
    }
}
