package com.ralbetec.android.base;

/**
 * 平台模块：以名称注册到 BBModuleManager，对外提供 getIModuleImpl() 的实现
 */
public interface IModule<T> {
    T getIModuleImpl();

    void setHostChannel(String hostChannel);

    String desc();

    String getHostChannel();

    String getModuleName();

    int getModuleVersion();

    boolean isDebug();

    boolean isNecessary();

    void release();

    String[] listDependencies();
}
