/*
 * Sends update requests to the AppUpdateController under "QihooUpdate", or to the one under
 * "BaiduUpdateFor3D" when the first is missing. If neither exists, the call does nothing.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.AppUpdateController;
import com.jalnoren.listeners.AppUpdateListener;

/**
 * 描述：更新
 */
public class UpdateBridge extends BridgeBase {

    /**
     * Only sets the update-enabled flag from userInit on the chosen controller; the controller's
     * checkUpdate is reached through startUpdate.
     */
    public static void checkUpdate(boolean userInit) {
        AppUpdateController update = getService("QihooUpdate");
        if (null == update) {
            update = getService("BaiduUpdateFor3D");
        }
        if (null != update) {
            update.setUpdateEnabled(userInit);
        }
    }

    public static void startUpdate(String key, int times, AppUpdateListener listener) {
        AppUpdateController update = getService("QihooUpdate");
        if (null == update) {
            update = getService("BaiduUpdateFor3D");
        }
        if (null != update) {
            update.checkUpdate(key, times, listener);
        }
    }
}
