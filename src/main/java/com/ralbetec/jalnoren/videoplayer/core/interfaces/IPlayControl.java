package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * 播放器控制：准备、播放、暂停、进度，并随界面生命周期创建与释放播放器
 */
public interface IPlayControl {

    void initPlayer(PlayerView playerView);

    void playPrepare(String uri);

    void playPrepare(Uri uri);

    void playStart();

    void playStop();

    void playPause();

    void setResizeModeZoom(boolean zoom);

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    boolean isInitialized();

    boolean isIdle();

    boolean isPlaying();

    boolean isPause();

    boolean isBuffer();

    int getPlaybackState();

    void releasePlayer();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
