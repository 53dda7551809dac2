package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.jalnoren.util.StringUtil;

public class WMRStringUtil {

    public static String getFileName(String url) {
        return url == null ? "" : StringUtil.getFileName(url);
    }

    /**
     * 版本名转数字："1.4.2" 为 10402（每段两位）
     */
    public static int getVersionCode(String versionName) {
        int code = 0;
        for (String part : versionName.split("\\.")) {
            code = code * 100 + Integer.parseInt(part);
        }
        return code;
    }
}
