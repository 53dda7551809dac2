package com.jalnoren.plugins.interfaces;

/**
 * 远程配置：按键取值，按包名登记拉取结果的回调
 */
public interface IFireBaseRemoteConfig {

    void addRemoteConfigCallback(String packageName, FirebaseRemoteConfigCallback callback);

    void removeRemoteConfigCallback(String packageName);

    Boolean getBooleanConfig(String key);

    Double getDoubleConfig(String key);

    Long getLongConfig(String key);

    String getStringConfig(String key);

    interface FirebaseRemoteConfigCallback {
        /**
         * @param success 远程配置是否拉取成功
         */
        void onCallback(boolean success);
    }
}
