package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 应用配置：manifest 中 application 的 meta-data
 */
public class ConfigUtils {

    /**
     * @return 配置值，没有时为 ""
     */
    public static String getConfigValue(String key) {
        Object value = App.get().METADATA.get(key);
        return value == null ? "" : value.toString();
    }
}
