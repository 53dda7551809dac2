package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's init result (the API is not in the registry).
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
