package com.jalnoren.utils;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;

/**
 * 回调游戏
 */
public class CallbackUtil {

    public static void sendCallback(String type, String key, String value) {
        EngineCallbackManager.gameCallback(type, key, value);
    }
}
