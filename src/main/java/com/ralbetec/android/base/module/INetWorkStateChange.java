package com.ralbetec.android.base.module;

/**
 * 页面的网络状态变化监听注册
 */
public interface INetWorkStateChange {
    void registerPageNetWorkChangeListener(Object page);

    void unregisterPageNetWorkChangeListener(Object page);
}
