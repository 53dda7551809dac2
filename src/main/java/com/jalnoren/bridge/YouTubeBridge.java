/*
 * Plays, checks and closes video through the ShowHintController under "YouTube". A video id is
 * passed to showHint, availability is whether it is showing, and closing dismisses it.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.ShowHintController;

/**
 * 描述：YouTube
 */
public class YouTubeBridge extends BridgeBase {

    private static final String serviceKey = "YouTube";

    public static void playYouTubeVideo(String videoId) {
        ShowHintController hint = getService(serviceKey);
        if (null == hint) {
            return;
        }
        hint.showHint(videoId);
    }

    /**
     * Returns false when no service is registered, and otherwise the isShowing state.
     */
    public static boolean isYouTubeAvailable() {
        ShowHintController hint = getService(serviceKey);
        return null != hint && hint.isShowing();

    }

    public static void closeYouTube() {
        ShowHintController hint = getService(serviceKey);
        if (null == hint) {
            return;
        }
        hint.dismiss();
    }

}
