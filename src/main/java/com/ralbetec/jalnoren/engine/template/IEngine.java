package com.ralbetec.jalnoren.engine.template;

import android.content.Context;

/**
 * 游戏引擎：创建引擎控件，向游戏层发消息
 */
public interface IEngine {
    BaseEngineView createEngineView(Context context);

    void gameCallback(String key);

    void gameCallback(String key, String msg);

    void gameCallback(String key, String tag, String msg);

    void commonGameCallback(String msg);
}
