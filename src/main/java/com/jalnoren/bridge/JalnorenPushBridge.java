/*
 * Sends a push by reporting the four strings as an event on the StatController under
 * "JalnorenPush", skipping it when none is registered.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.StatController;

/**
 * 描述：发送Push
 */
public class JalnorenPushBridge extends BridgeBase {

    private static final String serviceKey = "JalnorenPush";

    public static void sendPush(String name, String title, String desc, String encodCode) {
        StatController stat = getService(serviceKey);
        if (null == stat) {
            return;
        }
        stat.reportEvent(name, title, desc, encodCode);
    }
}
