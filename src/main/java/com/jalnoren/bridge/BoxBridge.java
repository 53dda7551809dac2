/*
 * Relays local-box operations to the LocalBoxController under "Box". When no controller is
 * registered, void calls do nothing and queries fall back to neutral values.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.LocalBoxController;
import java.util.ArrayList;
import java.util.List;

public class BoxBridge extends BridgeBase {

    public static void openLocalBox() {
        LocalBoxController box = getService("Box");
        if (null == box) {
            return;
        }
        box.openLocalBox();

    }

    /**
     * Returns the empty string rather than null when the service is missing, so callers can use
     * the result without a null check.
     */
    public static String getUninstallApkData() {
        LocalBoxController box = getService("Box");
        if (null == box) {
            return "";
        }
        return box.getUninstallApkData();
    }

    /**
     * False when the service is missing, otherwise the controller's own answer.
     */
    public static boolean isOpenLocalBox() {
        LocalBoxController box = getService("Box");
        return null != box && box.isOpenLocalBox();
    }

    public static void requestIconLib() {
        LocalBoxController box = getService("Box");
        if (null == box) {
            return;
        }
        box.requestIconLib();
    }

    /**
     * With no service a new empty ArrayList is returned on each call; otherwise the controller's
     * result is returned.
     */
    public static List<String> getEnjoyDatas() {
        LocalBoxController box = getService("Box");
        if (null == box) {
            return new ArrayList<>();
        }
        return box.getEnjoyDatas();
    }
}
