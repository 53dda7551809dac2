package com.ralbetec.jalnoren.videoplayer.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

/**
 * 网络连接变化时通知播放回调
 */
public class NetworkReceiver extends BroadcastReceiver {
    private final IVideoPlayCallback playCallback;

    public NetworkReceiver(IVideoPlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        playCallback.onConnectStateChanged();
    }
}
