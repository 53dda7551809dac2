package com.ralbetec.jalnoren.base;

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

    public String[] listDependencies() {
        return new String[0];
    }

    public void release() {
    }
}
