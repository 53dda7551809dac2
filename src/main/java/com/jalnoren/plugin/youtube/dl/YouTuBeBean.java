package com.jalnoren.plugin.youtube.dl;

import java.util.List;

/**
 * 视频列表：{"data":[{"videoId":"..."}]}
 */
public class YouTuBeBean {
    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }

    public static class VideoItem {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
