/*
 * Forwards a message to the HintView registered under "Alarm", doing nothing when that service is
 * absent.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.HintView;

public class AlarmBridge extends BridgeBase {

    public static void showHint(String message) {
        HintView hint = getService("Alarm");
        if (null == hint) {
            return;
        }
        hint.showHint(message);
    }
}
