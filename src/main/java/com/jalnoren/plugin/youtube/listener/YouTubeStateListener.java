package com.jalnoren.plugin.youtube.listener;

/**
 * 视频列表的加载状态
 */
public interface YouTubeStateListener {

    void onDataLoaded();

    void onLoadFailed();

    void onLoadStart();

    void onNoNetwork();
}
