package com.google.android.youtube.player;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the YouTube Android Player API's player view (the API is not in the registry): no
 * YouTube service is on this machine, so initialisation always reports SERVICE_MISSING.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
