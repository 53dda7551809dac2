/*
 * Exposes camera calls where only isCameraOpened consults a service, the PlayerController under
 * "Camera". The other methods are empty or return fixed values: not supported, status 1 and not
 * open.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.PlayerController;

/**
 * 描述：照相功能
 */
public class CameraBridge extends BridgeBase {

    public static void startCamera() {
    }

    public static void releaseCamera() {
    }


    public static boolean isCameraOpened() {
        PlayerController player = getService("Camera");
        return null != player && player.isReady();
    }

    public static boolean isCameraSupported() {
        return false;
    }

    public static int getCameraStatus() {
        return 1;
    }

    public static void setCameraMode(int mode) {

    }

    public static void setCameraCallback(int p) {

    }

    public static boolean isCameraOpen() {
        return false;
    }

}
