package com.ralbetec.android.base;

import android.content.Context;

/**
 * 平台模块基类：保存 Context 与调试开关，模块的实现是它自己
 */
public abstract class BaseModule implements IModule<BaseModule> {
    protected final Context context;
    protected boolean isDebug;
    private String hostChannel;

    public BaseModule(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public BaseModule getIModuleImpl() {
        return this;
    }

    @Override
    public void setHostChannel(String hostChannel) {
        this.hostChannel = hostChannel;
    }

    @Override
    public String getHostChannel() {
        return hostChannel;
    }

    @Override
    public boolean isNecessary() {
        return false;
    }
}
