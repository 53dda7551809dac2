package com.google.android.youtube.player;

import java.util.List;

/**
 * Stand-in for the YouTube Android Player API's player (the API is not in the registry).
 */
public interface YouTubePlayer {

    void loadVideos(List<String> videoIds);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
