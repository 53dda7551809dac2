package com.jalnoren.util;

import com.jalnoren.app.App;

/**
 * 服务器地址：manifest 的 meta-data BASE_URL
 */
public class UrlConfig {

    /**
     * 每次调用时读取 meta-data，以 / 结尾
     */
    public static String getBaseUrl() {
        return App.getMetaData().getString("BASE_URL");
    }

    /**
     * 分享等应用 key 的地址
     */
    public static String getKeyUrl() {
        return getBaseUrl() + "api.php/v4/get_app_key";
    }
}
