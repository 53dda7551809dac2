/*
 * Reports whether the StateController registered under "IronSource" is active, and false when that
 * service is missing.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.StateController;

public class IronSourceBridge extends BridgeBase {


    private static final String serviceKey = "IronSource";

    /**
     * 是否准备就绪
     */
    public static boolean isIronSourceReady() {
        StateController state = getService(serviceKey);
        return null != state && state.isActive();
    }

}
