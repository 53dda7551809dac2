/*
 * Registers the BBUnityModule singleton with BBUnityModule's own name and also puts it into the
 * "SDK_Engine" slot.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;

/**
 * Description: <U3D><br>
 */
public class BBUnityConfig {
    public static void init() {
        try {
            BBModuleManager.addModule("SDK_Unity", BBUnityModule.getInstance());
            BBModuleManager.replaceModule("SDK_Engine", BBUnityModule.getInstance());
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }
}
