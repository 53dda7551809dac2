/*
 * Entry point for messages from the game layer. sendMessage routes each one by key and always
 * returns a string, never null. The gameStatus key goes to every registered status handler, and
 * openProtocol goes to the protocol handler. Any other key goes to the custom handler, or to the
 * CustomMessageManager singleton when no custom handler is set. Any status dispatch marks the
 * engine as started, so handlers added later get engineStart straight away. The handler list is a
 * CopyOnWriteArrayList, so dispatch iterates a snapshot while handlers are added or removed.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.engine.template.CustomMessageManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;
import com.ralbetec.jalnoren.engine.template.ICustomMessageManager;
import com.ralbetec.jalnoren.engine.template.IGameStatusHandler;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EngineMessageManager {
    public static final String EVENT_GAME_STATUS = "gameStatus";
    public static final String EVENT_OPEN_PROTOCOL = "openProtocol";
    private static IProtocolHandler protocolHandler;
    private static ICustomMessageManager customMessageHandler;
    /**
     * Status handlers in registration order. Duplicates are kept out by addGameStatusHandler.
     */
    private static List<IGameStatusHandler> gameStatusHandlerList = new CopyOnWriteArrayList<>();
    /**
     * Becomes true on the first status dispatch and is never reset.
     */
    private static boolean isEngineStarted = false;

    /**
     * 收到游戏层(底层)消息
     *
     * @param key 消息key（消息类型）
     * @param msg 消息
     * @return 消息结果（返回给游戏库底层）
     */
    public static final String sendMessage(String key, String msg) {
        L.d("EngineMessageManager", " 收到消息  key:" + key + " msg:" + msg + " " + getDesc(key, msg));
        String result = dispatchMessage(key, msg);
        // Maps a null result from any route to "", so the game layer always receives a string.
        if (result == null) {
            result = "";
        }
        L.d("EngineMessageManager", " 收到消息  key:" + key + " msg:" + msg, "消息结果:"+result);

        return result;
    }


    private static String dispatchMessage(String key, String msg) {
        // A null or empty key is not routed. The caller receives "".
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (TextUtils.equals(EVENT_GAME_STATUS, key)) {
            return dispatchGameStatus(msg);
        }
        if (TextUtils.equals(EVENT_OPEN_PROTOCOL, key)) {
            return dispatchProtocol(msg);
        }
        return dispatchCustomMessage(key, msg);
    }


    public static String dispatchGameStatus(String status) {
        // Set before checking for handlers, so the engine counts as started even when none are
        // registered. EngineHelper's startSplash and gameStatus also call this method directly.
        isEngineStarted = true;
        if (gameStatusHandlerList == null || gameStatusHandlerList.size() == 0) {
            return null;
        }
        // The try wraps the whole loop, so an exception in one handler skips every handler after
        // it.
        try {
            for (IGameStatusHandler gameStatusHandler : gameStatusHandlerList) {
                if (gameStatusHandler == null) {
                    continue;
                }
                gameStatusHandler.gameStatus(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String dispatchProtocol(String protocolMsg) {
        try {
            if (protocolHandler != null) {
                return protocolHandler.dispatchProtocol(protocolMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the CustomMessageManager path returns a value. When a custom handler is set, its result
     * is not passed back and the method returns null, so sendMessage yields "".
     */
    private static String dispatchCustomMessage(String key, String msg) {
        try {
            if (customMessageHandler == null) {
                return CustomMessageManager.getInstance().dispatchMessage(key, msg);
            }

            customMessageHandler.dispatchMessage(key, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 注册游戏引擎路由处理器
     *
     * @param protocol IProtocolHandler
     */
    public static void setProtocolHandler(IProtocolHandler protocol) {
        protocolHandler = protocol;
    }

    /**
     * 注册自定义消息处理器
     *
     * @param messageManager ICustomMessageManager
     */
    public static void setCustomMessageHandler(ICustomMessageManager messageManager) {
        customMessageHandler = messageManager;
    }

    /**
     * Ignores null and handlers already in the list, as judged by contains. A handler added after
     * any status dispatch gets engineStart immediately.
     */
    public static void addGameStatusHandler(GameStatusHandler handler) {
        if (handler != null && !gameStatusHandlerList.contains(handler)) {
            gameStatusHandlerList.add(handler);
            if (isEngineStarted) {
                handler.engineStart();
            }
        }
    }

    /**
     * A null handler is ignored. Removing a handler that is not in the list has no effect.
     */
    public static void removeGameStatusHandler(GameStatusHandler handler) {
        if (handler == null) {
            return;
        }
        gameStatusHandlerList.remove(handler);

    }

    /**
     * Returns a log label only. Keys other than gameStatus and openProtocol get the custom-message
     * label, as do status codes not listed below.
     */
    private static String getDesc(String key, String msg) {

        if (TextUtils.equals(EVENT_OPEN_PROTOCOL, key)) {
            return "路由";
        }
        if (!TextUtils.equals(EVENT_GAME_STATUS, key)) {
            return "自定义消息";
        }

        String desc = "自定义消息";
        switch (msg) {
            //游戏引擎启动
            case "0":
                desc = "游戏引擎启动";
                break;
            //开始游戏
            case "2":
                desc = "开始游戏";
                break;
            //游戏加载完成
            case "1":
                desc = "游戏加载完成";
                break;
            //触发退出游戏
            case "10":
                desc = "触发退出游戏";
                break;
            //游戏暂停
            case "13":
                desc = "游戏暂停";
                break;
            //游戏通关
            case "12":
                desc = "游戏通关";
                break;
            //游戏通关请求退出
            case "11":
                desc = "游戏通关请求退出";
                break;

            //游戏释放完成
            case "100":
                desc = "游戏释放完成";

                break;
        }
        return desc;
    }
}
