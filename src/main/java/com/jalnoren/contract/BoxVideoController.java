/*
 * Plays video either from a box URL or from a local file path.
 */
package com.jalnoren.contract;

public interface BoxVideoController {

    /**
     * 播放盒子的视频
     */
    void playBoxMovie(String movieUrl);

    /**
     * 播放本地视频文件
     */
    void playLocalVideo(String moviePath);
}
