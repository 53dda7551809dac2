package com.jalnoren.plugin.remoteconfig;

/**
 * 远程配置：远程配置服务的 SDK 不在本构建中，取值一律为默认值（false、0、0L、""），拉取报告失败
 */
public class RemoteConfigHelper {
    private static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

    public static RemoteConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @return 远程配置是否已拉取成功
     */
    public boolean isConfigLoaded() {
        return false;
    }

    public Boolean getBoolean(String key) {
        return false;
    }

    public Double getDouble(String key) {
        return 0d;
    }

    public Long getLong(String key) {
        return 0L;
    }

    public String getString(String key) {
        return "";
    }

    /**
     * 默认值即上面各取值方法的返回值
     */
    public void initDefaults() {
    }

    public void initSettings() {
    }

    public void fetchConfig(FetchCallback callback) {
        callback.onFetched(false);
    }
}
