package com.jalnoren.interfaces;

import java.util.List;

/**
 * 应用配置：每个键保存一段 JSON
 */
public interface IConfigManager {

    /**
     * 配置到达的回调
     */
    interface RequestCallback {
        /**
         * @param isNetData true 配置来自配置服务器，false 来自缓存
         */
        void onResult(boolean isNetData);
    }

    void addRequestCallback(RequestCallback callback);

    /**
     * 键的 JSON（subKey 不为空时取其中的字段）解析为 cls，没有时为 null
     */
    <T> T getConfig(String key, String subKey, Class<T> cls);

    /**
     * 同上，没有时为 defaultValue
     */
    <T> T getConfig(String key, String subKey, T defaultValue, Class<T> cls);

    /**
     * 键的 JSON 数组解析为 cls 的列表，没有时为 null
     */
    <T> List<T> getAllConfig(String key, Class<T> cls);
}
