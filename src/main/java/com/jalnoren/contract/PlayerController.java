/*
 * Player contract: query playing, paused, ready and full-screen state, play or pause, and keep a
 * remembered position apart from seeking through setProgress.
 */
package com.jalnoren.contract;

public interface PlayerController {
    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 获取上次播放的时间
     */
    int getPosition();

    /**
     * 记录上次时间
     */
    void setPosition(int position);

    /**
     * 是否暂停
     */
    boolean isPaused();

    /**
     * 设置播放时间
     */
    void setProgress(int position);

    /**
     * 是否全屏
     */
    boolean isFullScreen();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 播放
     */
    void play();

    /**
     * 是否已就绪
     */
    boolean isReady();
}
