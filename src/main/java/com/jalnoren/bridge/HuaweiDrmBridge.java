/*
 * Starts the MainController registered under "HuaweiDrm" when initDrm is called, and does nothing
 * if none is registered.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.MainController;

/**
 * 描述：华为Drm
 */
public class HuaweiDrmBridge extends BridgeBase {

    private static final String serviceKey = "HuaweiDrm";

    public static void initDrm() {
        MainController main = getService(serviceKey);
        if (null == main) {
            return;
        }
        main.start();
    }
}
