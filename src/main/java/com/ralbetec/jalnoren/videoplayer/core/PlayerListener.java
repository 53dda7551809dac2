package com.ralbetec.jalnoren.videoplayer.core;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * 把播放器事件交给 ExoPlayControl 的回调，并记下播放状态
 */
class PlayerListener implements Player.Listener {
    private final ExoPlayControl control;

    PlayerListener(ExoPlayControl control) {
        this.control = control;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        control.playState = playbackState;
        control.playCallback.onPlayStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        control.playCallback.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        control.playCallback.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        control.playCallback.onPlayFailed(error.errorCode, new VideoException(error.getMessage(), error));
    }
}
