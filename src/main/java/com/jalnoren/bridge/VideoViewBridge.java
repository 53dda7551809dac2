/*
 * Plays a video by id or a local file path through the BoxVideoController under "VideoView",
 * dropping each call without notice when the service is missing.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.BoxVideoController;

public class VideoViewBridge extends BridgeBase {

    private static final String serviceKey = "VideoView";

    public static void playBoxMovie(String videoId) {
        BoxVideoController boxVideo = getService(serviceKey);
        if (null == boxVideo) {
            return;
        }
        boxVideo.playBoxMovie(videoId);

    }

    /**
     * 播放本地视频
     */
    public static void playLocalVideo(String path) {
        BoxVideoController boxVideo = getService(serviceKey);
        if (null == boxVideo) {
            return;
        }
        // The path passes unchanged; whether the file exists is not checked here.
        boxVideo.playLocalVideo(path);
    }


}
