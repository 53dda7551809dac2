/*
 * Exposes a static entry point that starts the game by delegating to EngineManager.startGame.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.baseservice.engine.EngineManager;

/**
 * @desc GameStart事件日志上报管理器
 */
public class GameStartProcessManager {
    private static boolean hasSentEvent = false;

    public static void callGameStart(boolean isNeedEvent, boolean isSpecially) {
        EngineManager.startGame();

    }
}
