package com.jalnoren.plugin.remoteconfig;

/**
 * 远程配置拉取结果
 */
public interface FetchCallback {
    void onFetched(boolean success);
}
