/*
 * Static facade that turns load, start and exit requests into JSON action strings and delivers
 * them to the engine instances returned by EngineFactory. Every overload funnels into the
 * four-argument gameCallback. That method drops an empty actionType, builds the string with
 * EngineHelper.createActionStr, logs it and dispatches it. An engineType of 0 broadcasts to
 * engines 1 and 2. The startGame methods send END_SPLASH instead of StartGame while a splash is
 * pending.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.engine.template.IEngine;

public class EngineCallbackManager {
    /**
     * The actionType used for lifecycle calls, and the label getDesc recognises. createActionStr
     * also falls back to it when given an empty actionType.
     */
    protected static final String ACTION_TYPE = "CommonAction";
    private static final String GAME_CALLBACK_LOADGAME = "LoadGame";
    private static final String GAME_CALLBACK_STARTGAME = "StartGame";
    private static final String GAME_CALLBACK_EXITGAME = "ExitGame";

    /**
     * 通知游戏层加载游戏
     *
     */
    public static void loadGame() {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    /**
     * Unlike loadGame(int, String), this overload does not store gameConfig in EngineHelper.
     */
    public static void loadGame(String gameConfig) {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME, gameConfig);
    }

    /**
     * 通知游戏层开始游戏
     *
     */
    public static void startGame() {
        // While a splash is pending, this call only ends the splash through the old callback
        // manager, and no StartGame is sent.
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
        } else {
            gameCallback(ACTION_TYPE, GAME_CALLBACK_STARTGAME);
        }
    }

    /**
     * 通知游戏层退出游戏
     *
     */
    public static void existGame() {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    /**
     * 指定游戏实例
     *
     * @param engineType 游戏实例
     */
    public static void loadGame(int engineType) {
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    /**
     * 指定游戏实例
     *
     * @param engineType 游戏实例
     */
    public static void loadGame(int engineType, String gameConfig) {
        // Stores the config before dispatching, so EngineHelper.getGameConfig returns it
        // afterwards.
        EngineHelper.setGameConfig(gameConfig);
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_LOADGAME, gameConfig);
    }

    /**
     * 指定游戏实例
     *
     * @param engineType 游戏实例
     */
    public static void startGame(int engineType) {
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
        } else {
            gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_STARTGAME);
        }
    }

    /**
     * 指定游戏实例
     *
     * @param engineType 游戏实例
     */
    public static void existGame(int engineType) {
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    /**
     * These overloads without an engineType pass 0, which targets both engines.
     */
    public static void gameCallback(String actionType) {
        gameCallback(0, actionType);
    }

    public static void gameCallback(String actionType, String action) {
        gameCallback(0, actionType, action);
    }

    public static void gameCallback(String actionType, String action, String params) {
        gameCallback(0, actionType, action, params);
    }


    public static void gameCallback(int engineType, String actionType) {
        // A null action or null params is left out of the JSON by createActionStr.
        gameCallback(engineType, actionType, null);
    }


    public static void gameCallback(int engineType, String actionType, String action) {
        gameCallback(engineType, actionType, action, null);

    }

    public static void gameCallback(int engineType, String actionType, String action, String params) {
        // A null or empty actionType is logged and dropped, so no engine receives anything.
        if (TextUtils.isEmpty(actionType)) {
            Log.e(EngineHelper.TAG, "gameCallback 参数不能为空");
            return;
        }

        // Example: ("CommonAction", "LoadGame", null) becomes
        // {"actionType":"CommonAction","action":"LoadGame"}.
        String actionStr = EngineHelper.createActionStr(actionType, action, params);
        L.d(EngineHelper.TAG, "gameCallback:" + getDesc(actionType, action, params), actionStr);
        commonGameCallback(engineType, actionStr);

    }

    // engineType 为 0 时同时通知引擎 1 和 2
    private static void commonGameCallback(int engineType, String actionStr) {
        if (engineType == 0) {
            commonGameCallbackImpl(1, actionStr);
            commonGameCallbackImpl(2, actionStr);
        } else {
            commonGameCallbackImpl(engineType, actionStr);
        }
    }

    /**
     * A null engine is skipped, and exceptions from the lookup or the call are printed and
     * swallowed. With engineType 0, a failure in engine 1 therefore does not stop delivery to
     * engine 2.
     */
    private static void commonGameCallbackImpl(int engineType, String actionStr) {
        try {
            IEngine engine = EngineFactory.getEngine(engineType);
            if (engine == null) {
                return;
            }
            engine.commonGameCallback(actionStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a log label only. Any actionType other than CommonAction, a null action or an
     * unknown action gets the custom-callback label.
     */
    private static String getDesc(String actionType, String action, String params) {

        if (!TextUtils.equals(ACTION_TYPE, actionType) || action == null) {
            return "自定义回调";
        }
        String desc = "自定义回调";
        switch (action) {
            case GAME_CALLBACK_STARTGAME:
                desc = "通知游戏层开始游戏";
                break;
            case GAME_CALLBACK_LOADGAME:
                desc = "通知游戏层加载游戏";
                break;
            case GAME_CALLBACK_EXITGAME:
                desc = "通知游戏层退出游戏";
                break;
        }

        return desc;


    }
}
