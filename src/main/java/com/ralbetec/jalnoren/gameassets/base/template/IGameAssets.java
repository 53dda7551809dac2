/*
 * Contract for a dynamic asset download backend: capability and install checks, init, a global
 * state listener, task factories for checking a key list or downloading one key, and per-key
 * pause, cancel, info and root-path lookups.
 */
package com.ralbetec.jalnoren.gameassets.base.template;

import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

import java.util.List;

/**
 * 动态模块下载接口
 */
public interface IGameAssets {
    boolean isSupport();
    boolean enable();
    boolean isSupport(String key);
    boolean isInstall(String key);//判断关卡对应的游戏资源是否下载
    String getVersion();
    void init();

    void setOnStateUpdateListener(OnStateUpdateListener listener);

    IGameAssetsTask checkKeyList(List<String> keyList);
    IGameAssetsTask download(String key);
    void pause(String key);//key 为关卡的key
    void cancel(String key);//key 为关卡的key
    DynamicDownloadInfo getDownloadInfo(String key);//key 为关卡的key
    String getRootPath(String key);//key 为关卡的key
}
