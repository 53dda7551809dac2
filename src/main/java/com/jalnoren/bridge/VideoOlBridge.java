/*
 * Plays video lists through the VideoListController under "VideoOl". playVideoList passes all five
 * strings unchanged, while playSpecifiedCategoryVideoList needs only the show id. Both are skipped
 * when the service is missing.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.VideoListController;

public class VideoOlBridge extends BridgeBase {

    private static final String serviceKey = "VideoOl";

    public static void playVideoList(String siteId, String appName, String showId, String videoUrl, String chName) {
        VideoListController videoList = getService(serviceKey);
        if (null == videoList) {
            return;
        }
        videoList.playVideoList(siteId, appName, showId, videoUrl, chName);
    }

    public static void playSpecifiedCategoryVideoList(String showId) {
        VideoListController videoList = getService(serviceKey);
        if (null == videoList) {
            return;
        }
        videoList.playSpecifiedCategoryVideoList(showId);
    }

}
