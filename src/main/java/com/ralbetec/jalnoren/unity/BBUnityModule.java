/*
 * Exposes the Unity engine as an IModule whose implementation is the BBUnityEngine singleton.
 * BBUnityConfig registers it.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.android.base.IModule;
import com.ralbetec.jalnoren.engine.template.IEngine;

public class BBUnityModule implements IModule<IEngine> {

    /**
     * Eager singleton. BBUnityConfig registers this same instance under two module names.
     */
    static BBUnityModule module = new BBUnityModule();

    public static BBUnityModule getInstance() {
        return module;
    }

    @Override
    public IEngine getIModuleImpl() {
        return BBUnityEngine.getInstance();
    }

    /**
     * The host channel is not kept: the setter ignores its input and getHostChannel returns null.
     */
    @Override
    public void setHostChannel(String hostChannel) {

    }

    @Override
    public String desc() {
        return "Unity2019引擎";
    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public String getModuleName() {
        // The same name BBUnityConfig passes to addModule.
        return "SDK_Unity";
    }

    @Override
    public int getModuleVersion() {
        return 0;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }
}
