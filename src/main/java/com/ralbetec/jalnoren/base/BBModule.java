package com.ralbetec.jalnoren.base;

import java.util.Map;

/**
 * 模块基类：模块以名称注册到 ModuleManager，对外提供 getModuleImpl() 的实现
 */
public abstract class BBModule<T> {

    protected abstract T getModuleImpl();

    public abstract String getModuleName();

    public String desc() {
        return getModuleName();
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return "";
    }

    /**
     * @return 模块使用的各 SDK 的版本（名称 → 版本），没有时为 null
     */
    public Map<String, String> getSdkVersions() {
        return null;
    }

    public String[] listDependencies() {
        return new String[0];
    }

    public void release() {
    }
}
