/*
 * Routes album open, close and photo-selection calls to the DialogController registered under
 * "Album". Each call looks the service up anew and is silently dropped when none is registered.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.DialogController;

/**
 * 描述：相册
 */
public class AlbumBridge extends BridgeBase {

    public static void openAlbum() {
        DialogController dialog = getService("Album");
        if (null == dialog) {
            return;
        }
        dialog.show();
    }

    public static void closeAlbum() {
        DialogController dialog = getService("Album");
        if (null == dialog) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * The string is handed to showMessage on the same dialog controller that open and close use.
     */
    public static void selectPhoto(String str) {
        DialogController dialog = getService("Album");
        if (null == dialog) {
            return;
        }
        dialog.showMessage(str);
    }
}
