/*
 * Shared static state and helpers for the engine layer. It keeps the last game config, tracks
 * whether a splash is pending, and turns engine statuses into status codes sent through
 * EngineMessageManager. It also builds action JSON and posts tasks to ThreadUtil's cached pool.
 * startSplash sets the splash flag and dispatches "0". The next checkEndSplash clears the flag and
 * sends END_SPLASH once.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineHelper {
    public static final String TAG = "EngineManager";
    private static String mGameConfig;
    /**
     * Set by startSplash and cleared by checkEndSplash. The startGame methods read it to decide
     * between ending the splash and sending StartGame.
     */
    private static boolean needEndSplash;

    public static void setGameConfig(String gameConfig) {
        mGameConfig = gameConfig;
    }

    public static void checkEndSplash() {
        // Clearing the flag first means END_SPLASH is sent only once per startSplash, even if
        // checkEndSplash is called again.
        if (needEndSplash) {
            needEndSplash = false;
            L.e(TAG, "游戏生命周期：END_SPLASH");
            OldEngineCallbackManager.gameCallback("END_SPLASH");
        }
    }

    public static boolean needEndSplash() {
        return needEndSplash;
    }

    public static String getGameConfig() {
        return mGameConfig;
    }

    public static void startSplash() {
        needEndSplash = true;
        EngineMessageManager.dispatchGameStatus("0");
    }

    /**
     * Status 1 dispatches "2", which EngineMessageManager labels as start game. Status 2
     * dispatches "10", labelled as triggering exit. Any other value is ignored.
     */
    public static void gameStatus(int status) {
        if (status == 1) {
            EngineMessageManager.dispatchGameStatus("2");
        } else if (status == 2) {
            EngineMessageManager.dispatchGameStatus("10");
        }
    }

    /**
     * An empty actionType is replaced by CommonAction, and an empty action or params is omitted.
     * If a JSONException occurs, the method returns "".
     */
    public static String createActionStr(String actionType, String action, String params) {
        JSONObject json = new JSONObject();
        try {
            json.put("actionType", TextUtils.isEmpty(actionType) ? EngineCallbackManager.ACTION_TYPE : actionType);
            if (!TextUtils.isEmpty(action)) {
                json.put("action", action);
            }
            if (!TextUtils.isEmpty(params)) {
                json.put("params", params);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    //简便方法，投放普通异步任务
    public static void run(Runnable runnable) {
        // Runs the runnable on a background cached thread. The result is null and is discarded
        // because onSuccess is empty.
        ThreadUtil.executeByCached(new ThreadUtil.SimpleTask() {
            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * Same as run, except the task is scheduled after delay milliseconds.
     */
    public static void delay(Runnable runnable,long delay) {
        ThreadUtil.executeByCachedWithDelay(new ThreadUtil.SimpleTask() {
            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        },delay, TimeUnit.MILLISECONDS);
    }
}
