package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * 播放器的状态回调
 */
public interface IVideoPlayCallback {

    /**
     * @param playbackState Player.STATE_*
     */
    void onPlayStateChanged(boolean playWhenReady, int playbackState);

    void onPlayFailed(int errorCode, VideoException exception);

    void onIsPlayingChanged(boolean isPlaying);

    /**
     * 网络连接变化
     */
    void onConnectStateChanged();

    void onLoadingChanged(boolean isLoading);
}
