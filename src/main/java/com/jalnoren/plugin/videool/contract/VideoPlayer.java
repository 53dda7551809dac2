/*
 * Playback controls that the ad overlay uses to start, hold and query the video.
 */
package com.jalnoren.plugin.videool.contract;

public interface VideoPlayer {

    void play();

    void pause();

    void release();

    boolean isPlaying();
}
