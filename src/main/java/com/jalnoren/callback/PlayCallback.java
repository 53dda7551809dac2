package com.jalnoren.callback;

/**
 * 播放回调
 */
public interface PlayCallback {
    void onStart();

    void onComplete();

    void onError();

    void onStop();
}
