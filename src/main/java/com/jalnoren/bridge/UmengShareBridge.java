/*
 * Forwards share actions, a data-completeness query and key configuration to the ShareController
 * under "UmengShare", looking it up on every call. Only isDataComplete returns a value, which is
 * false when the service is missing; the other calls return silently.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.ShareController;
import com.jalnoren.listeners.ShareListener;

/**
 * 描述：友盟分享
 */
public class UmengShareBridge extends BridgeBase {

    public static void shareOne(int sharePosition, String shareId, String title, String content, String parentPath) {
        ShareController share = getService("UmengShare");
        if (null == share) {
            return;
        }
        share.shareOne(sharePosition, shareId, title, content, parentPath);
    }

    /**
     * When the service is missing the listener is never called, so callers relying on it for a
     * result receive nothing.
     */
    public static void directShare(String platformStr, String text, String path, String appCode, int resId, ShareListener shareListener) {
        ShareController share = getService("UmengShare");
        if (null == share) {
            return;
        }
        share.directShare(platformStr, text, path, appCode, resId, shareListener);
    }

    /**
     * The platform array reference is passed as is; this bridge neither copies nor checks it, so a
     * null or empty array reaches the controller.
     */
    public static void openShareWithImagePath(int[] sharePlatforms, String text, String appCode, String activityPath, String imgPath, ShareListener shareListener) {
        ShareController share = getService("UmengShare");
        if (null == share) {
            return;
        }
        share.openShareWithImagePath(sharePlatforms, text, appCode, activityPath, imgPath, shareListener);
    }

    public static boolean isDataComplete(int position) {
        ShareController share = getService("UmengShare");
        if (null == share) {
            return false;
        }
        return share.dataComplete(position);
    }

    /**
     * Configuration happens only if the service exists at the time of the call; a service
     * registered after this call is not configured by it.
     */
    public static void configShareKey() {
        ShareController share = getService("UmengShare");
        if (null == share) {
            return;
        }
        share.configShareKey();
    }
}
