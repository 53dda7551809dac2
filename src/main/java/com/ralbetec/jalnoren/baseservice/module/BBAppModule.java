/*
 * Abstract base for app modules. Constructing one registers it with AppModuleManager under its
 * getModuleName() key unless autoRegister() returns false. The other methods are default-valued
 * settings and empty lifecycle hooks that subclasses override: SDK init and registration, first
 * activity, application create and exit, and foreground and background changes. Version
 * information comes from BBAppHelper rather than from the module itself.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc 应用模块基类，具备模块基本的声明周期，具体功能由子类自行实现
 */
public abstract class BBAppModule<T> extends BBModule<T> {
    private boolean hasInit = false;

    /**
     * Source retention only, so these int codes get no runtime check. getModuleType may return any
     * int, and Normal (0) is the default.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleType {
        //普通模块
        int Normal = 0;
        //数据分析模块
        int Analysis = 1;
        //bug模块
        int Bug = 2;
    }

    /**
     * autoRegister and getModuleName are virtual calls made before the subclass constructor body
     * runs. Overrides of them therefore must not depend on subclass fields, which still hold their
     * defaults at this point.
     */
    public BBAppModule(Context context) {
        //自动注册模块
        if (autoRegister()) {
            AppModuleManager.get().addModule(getModuleName(), this);
        }
    }

    //模块是否自动注册，默认自动
    protected boolean autoRegister() {
        return true;
    }

    @Override
    public int getVersionCode() {
        // Each module reports the app-wide version from BBAppHelper unless it overrides this.
        return BBAppHelper.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    @Override
    public String[] listDependencies() {
        // An empty array declares no dependencies on other modules.
        return new String[0];
    }

    public boolean callbackOnUIThread() {
        // Delegates to the app-wide setting, so all modules share it unless one overrides this.
        return BBAppHelper.callbackOnUIThread();
    }

    //获取模块类型
    public int getModuleType() {
        return ModuleType.Normal;
    }

    //模块被注册
    public void onModuleRegistered() {

    }

    /**
     * 强制在UI线程初始化SDK，默认为false
     */
    public boolean forceInitSDKOnUIThread() {
        return false;
    }

    //初始化SDK
    public void initSDK() {

    }

    //初始化SDK之后
    public void afterSDKInit() {

    }

    //注册SDK
    public void registerSDK() {

    }

    //注册SDK之后
    public void afterSDKRegister() {

    }

    //第一个窗口创建完，SDK初始化完之后回调
    public void onFirstActivityCreateAfterSDKInit() {

    }

    //第一个窗口创建完回调
    public void onFirstActivityCreate() {

    }

    //application启动
    public void onApplicationCreate() {

    }

    @Override
    public void release() {

    }

    //application退出
    public void onExit() {

    }

    //进程前台
    public void onProcessForeground() {
        //进程从后台切换到前台，回调给Module
    }

    //app前台
    public void onAppForeground() {

    }

    //进程后台切换到后台，回调给Module
    public void onProcessBackground() {

    }

    //app后台
    public void onAppBackground() {

    }
}
