package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * 旧式回调：以消息名直接调用引擎 1、2 的 gameCallback
 */
public class OldEngineCallbackManager {

    public static void gameCallback(String key) {
        for (int engineType = 1; engineType <= 2; engineType++) {
            IEngine engine = EngineFactory.getEngine(engineType);
            if (engine != null) {
                engine.gameCallback(key);
            }
        }
    }
}
