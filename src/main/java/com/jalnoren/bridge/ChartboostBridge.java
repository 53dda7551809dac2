/*
 * Reports whether the StateController registered under "Chartboost" is active, returning false
 * when it is not registered.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.StateController;

/**
 * 描述：广告
 */
public class ChartboostBridge extends BridgeBase {

    private static String serviceKey = "Chartboost";

    /**
     * 是否准备就绪
     */
    public static boolean isAdReady() {
        StateController state = getService(serviceKey);
        return null != state && state.isActive();
    }


}
