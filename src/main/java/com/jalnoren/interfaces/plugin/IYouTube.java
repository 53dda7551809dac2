package com.jalnoren.interfaces.plugin;

/**
 * YouTube 插件：播放视频列表、打开频道
 */
public interface IYouTube {

    /**
     * @param jsonPath 播放器关闭返回时跳转到的页面路径
     */
    void playYouTuBeList(String jsonPath);

    boolean isYouTubeInstalled();

    void jumpYouTubeChannel();
}
