/*
 * Exposes network-state monitoring as a lazily created singleton module that forwards every call
 * to one shared NetWorkChangeImpl held in a static field. initModule must run first: until then,
 * and again after destroyModule, the register, unregister and post calls do nothing because mImpl
 * is null. destroyModule clears both statics, so the next getInstance call builds a fresh module
 * that needs initModule again.
 */
package com.ralbetec.android.networkchange;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;

/**
 * 添加网络状态切换监听，在sdk21以上使用networkcallback，sdk21以下使用网络监听广播
 * <p>
 *     1.注册页面与页面监听方法回调
 *         1)disp: registerPageNetWorkChangeListener(Object page)  //注册网络监听
 *         2)param：page 实现INetWorkStateChangeListener接口的对象，即复写netWorkStateChangeCallback方法。
 *         3)return：无
 *     2.反注册页面与页面监听方法回调
 *         1)disp: unregisterPageNetWorkChangeListener(Object page)  //反注册网络监听
 *         2)param：page 需要反注册网络监听的对象
 *         3)return：无
 *     3.网络状态改变通知页面，注：4g与wifi不能同时反馈
 *         1)NetWorkStateMode.WIFI-WiFi网络
 *         2)NetWorkStateMode.GPRS-移动网络
 *         3)NetWorkStateMode.NONE-没有网络
 *     4.回调方法可加NetWorkMonitor注解筛选网络类型，方法需要两个入参int oldState,int currentState，monitorFilter取值如下：
 *         1){NetWorkStateMode.WIFI} -> WiFi网络
 *         2){NetWorkStateMode.GPRS} -> 移动网络
 *         3){NetWorkStateMode.NONE} -> 没有网络
 *         4){NetWorkStateMode.WIFI, NetWorkStateMode.GPRS} -> WiFi与移动网络
 *         不加注解时监听全部类型
 */
public class BBNetWorkChange extends BaseModule implements IBBNetWorkChange  {
    /**
     * Volatile, so the double-checked null test in getInstance never sees a half-built object;
     * destroyModule resets it to null.
     */
    private static volatile BBNetWorkChange instance;
    /**
     * Static, so every BBNetWorkChange instance delegates to the same implementation; the
     * receivers reach it through getInstance.
     */
    private static volatile IBBNetWorkChange mImpl;

    private BBNetWorkChange(Context context) {
        super(context);
    }

    /**
     * 利用双检查方式,获取单例
     */
    public static BBNetWorkChange getInstance(Context context) {
        if (instance == null) {
            synchronized (BBNetWorkChange.class) {
                if (instance == null) {
                    // The context is used only when the instance is first built; later getInstance
                    // calls ignore their argument.
                    instance = new BBNetWorkChange(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void setDebug(boolean enable) {
        // Writes through the static instance, so getInstance must have been called first or this
        // throws a NullPointerException.
        instance.isDebug = enable;
    }

    private IBBNetWorkChange initImpl() {
        if (mImpl != null) {
            return mImpl;
        }
        mImpl = new NetWorkChangeImpl();
        return mImpl;
    }


    @Override
    public void initModule() {
        // The implementation is created and started before the module is registered with
        // BBModuleManager, so a registered module already has a live monitor.
        mImpl = initImpl();
        mImpl.initModule();
        try {
            BBModuleManager.addModule(getModuleName(), instance);
        } catch (ModuleExistException e) {
            // A module already registered under this name is only logged; the freshly started
            // implementation keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public void destroyModule() {
        if (mImpl != null) {
            mImpl.destroyModule();
            mImpl = null;
        }

        if (instance != null) {
            // Dropping the singleton means a later getInstance returns a new object whose mImpl is
            // null until initModule runs.
            instance = null;
        }
    }

    @Override
    public String desc() {
        if (isDebug) {
            StringBuilder desc = new StringBuilder();
            return desc.toString();
        }
        return null;
    }

    @Override
    public void release() {
        destroyModule();
    }

    /**
     * 注册网络变化监听
     */
    @Override
    public void registerPageNetWorkChangeListener(Object object) {
        // Silently ignored before initModule or after destroyModule, so pages registered then are
        // never notified.
        if (mImpl != null) {
            mImpl.registerPageNetWorkChangeListener(object);
        }
    }

    /**
     * 反注册网络变化监听
     */
    @Override
    public void unregisterPageNetWorkChangeListener(Object object) {
        if (mImpl != null) {
            mImpl.unregisterPageNetWorkChangeListener(object);
        }
    }

    /**
     * post事件
     */
    @Override
    public void postNetState(int oldState, int newState) {
        if (mImpl != null) {
            mImpl.postNetState(oldState, newState);
        }
    }

    @Override
    public String getModuleName() {
        return "network_change";
    }

    @Override
    public int getModuleVersion() {
        return Constant.MODULE_VERSION;
    }

    @Override
    public String[] listDependencies() {
        return null;
    }
}
