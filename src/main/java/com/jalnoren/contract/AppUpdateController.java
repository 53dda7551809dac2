package com.jalnoren.contract;

import com.jalnoren.listeners.AppUpdateListener;

/**
 * 升级
 *
 */
public interface AppUpdateController {

    /**
     * 是否允许升级
     */
    void setUpdateEnabled(boolean enabled);

    /**
     * 检测更新接口
     */
    void checkUpdate(String appId, int appStoreVersionCode, AppUpdateListener updateListener);
}
