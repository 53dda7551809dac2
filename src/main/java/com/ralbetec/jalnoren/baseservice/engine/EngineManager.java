/*
 * Tracks the game's lifecycle from engine callbacks and relays each change to every registered
 * EngineListener. It also sends numbered status strings back through EngineMessageManager to
 * request actions. The state lives in static flags that the handler callbacks and the public
 * methods both read and write. initGameStatusHandler must run before any callback reaches the
 * listeners. initHomePage must run before intoGame is forwarded. The game starts only once it has
 * loaded and startGame has also been called, in either order.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.GameSpUtil;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler4App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 游戏生命周期回调管理类
 * 外部需要先调用initGameStatusHandler
 */
public class EngineManager {
    private static String TAG = "EngineManager";

    private static EngineManager instance = new EngineManager();


    /**
     * 游戏生命周期回调
     */
    static final List<EngineListener> engineListenerList = new CopyOnWriteArrayList<>();

    /**
     * These two flags together decide the home-page state: the home page counts as shown only
     * while both are false.
     */
    static boolean leaveWelcomeScene = false;
    static boolean intoGame = false;
    //首页是否正在展示
    static boolean isHomePageShowed = true;
    //游戏是否加载完成
    static boolean isGameLoaded = false;
    //是否已请求启动游戏
    static boolean canStartGame = false;
    //游戏开始回调是否已分发
    static boolean isGameStart = false;
    //欢迎页初始化
    static boolean isHomePageInit = false;
    //引擎是否已启动
    static boolean isEngineStart = false;
    //游戏是否自动加载
    static boolean canLoadGame = true;

    /**
     * Receives lifecycle callbacks once initGameStatusHandler has registered it; each callback
     * updates the flags and then fans out to the listeners.
     */
    private static final GameStatusHandler4App gameStatusHandler = new GameStatusHandler4App() {
        @Override
        public void intoGame() {
            LogUtil.e(TAG, "游戏生命周期：intoGame");
            EngineManager.intoGame = true;
            checkHomePage();
        }

        @Override
        public void leaveWelcomeScene() {
            LogUtil.e(TAG, "游戏生命周期：leaveWelcomeScene");
            EngineManager.leaveWelcomeScene = true;
            checkHomePage();
        }

        @Override
        public void backToWelcomeScene() {
            LogUtil.e(TAG, "游戏生命周期：backToWelcomeScene");
            // Only the welcome-scene flag is cleared here, so if intoGame is still true the home
            // page stays hidden and no goBackToHomePage callback fires.
            EngineManager.leaveWelcomeScene = false;
            checkHomePage();
        }

        @Override
        public void goBackToHomePage() {
            LogUtil.e(TAG, "游戏生命周期：goBackToHomePage");
            EngineManager.intoGame = false;
            checkHomePage();
        }

        @Override
        public void engineStart() {
            //游戏引擎已启动
            isEngineStart = true;
            // Each listener call is wrapped so that one throwing listener cannot stop the rest;
            // the copy-on-write list iterates a snapshot, so listeners may add or remove
            // themselves during the loop.
            for (EngineListener listener : engineListenerList) {
                try {
                    listener.onEngineStart();
                } catch (Throwable ignored) {
                }
            }
            // With auto-load switched off, loading waits until tryToLoadGame is called.
            if (canLoadGame) {
                loadGame();
            }
        }

        @Override
        public void gameLoaded() {
            LogUtil.e(TAG, "游戏生命周期：gameLoaded");
            isGameLoaded = true;
            // Resetting this lets onGameStart dispatch once more for this newly loaded game.
            isGameStart = false;
            onGameLoadedCallback();
            // After 100 ms the game starts if startGame was already requested; otherwise it waits
            // for a later startGame call.
            ThreadManager.delay(new Runnable() {
                @Override
                public void run() {
                    tryToStartGame();
                }
            }, 100L);
        }

        @Override
        public void gameStart() {
            LogUtil.e(TAG, "游戏生命周期：gameStart");
            onGameStart();
            initHomePageCallback();
        }

        @Override
        public void gameExit() {
            LogUtil.e(TAG, "游戏生命周期：gameExit");
            onGameExitCallback();
        }

        @Override
        public void gameCompleted() {
            LogUtil.e(TAG, "游戏生命周期：gameCompleted");
            for (EngineListener listener : engineListenerList) {
                try {
                    listener.onGameCompleted();
                } catch (Throwable ignored) {
                }
            }
        }
    };

    public static void initGameStatusHandler() {
        EngineMessageManager.addGameStatusHandler(gameStatusHandler);
    }


    /**
     * 设置游戏的sp文件，根据需要业务方去设置
     *
     * @param spFileName
     */
    public static void setSpFileName(String spFileName) {
        GameSpUtil.setSp(spFileName);
    }


    /**
     * First dispatches onGameStart, which does nothing if already sent, then fires callbacks only
     * on a change of state. For example, leaveWelcomeScene followed by intoGame fires intoGame to
     * listeners once, because the second call finds isHomePageShowed already false.
     */
    private static void checkHomePage() {
        onGameStart();
        if (leaveWelcomeScene == true || intoGame == true) {
            if (isHomePageShowed == true) {
                isHomePageShowed = false;
                intoGameCallback();
            }
        } else {
            if (isHomePageShowed == false) {
                isHomePageShowed = true;
                goBackToHomePageCallback();
            }
        }
    }

    /**
     * Derived from the two flags directly, so it matches isHomePageShowed whenever checkHomePage
     * has run after the last flag change.
     */
    public static boolean isHomePageShow() {
        return !(leaveWelcomeScene == true || intoGame == true);
    }


    /**
     * 添加游戏生命周期回调
     *
     * @param engineListener
     */
    public static void addListener(EngineListener engineListener) {
        // Duplicates are detected by equals and ignored, so each listener is notified at most once
        // per event.
        if (engineListenerList.contains(engineListener)) {
            return;
        }
        engineListenerList.add(engineListener);
    }

    /**
     * 移除游戏生命周期回调
     *
     * @param engineListener
     */
    public static void removeListener(EngineListener engineListener) {
        engineListenerList.remove(engineListener);
    }

    /**
     * 开启首页的状态，只执行一次
     */
    public static void initHomePage() {
        // The flag is set before dispatching, so a failing dispatch is not retried on later calls.
        if (isHomePageInit) {
            return;
        }
        try {
            LogUtil.e(TAG, "欢迎页生命周期：initHomePage");
            isHomePageInit = true;
            EngineMessageManager.dispatchGameStatus("2");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void initHomePageCallback() {
        for (EngineListener listener : engineListenerList) {
            try {
                listener.initHomePage();
            } catch (Throwable ignored) {
            }
        }
    }


    /**
     * 游戏开始
     */
    public static void onGameStart() {
        // Guards against a second dispatch until gameLoaded resets isGameStart.
        if (isGameStart) {
            return;
        }
        isGameStart = true;
        for (EngineListener listener : engineListenerList) {
            try {
                listener.onGameStart();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 进入游戏
     */
    public static void intoGame() {
        // The request is sent only after initHomePage has run; otherwise it is logged and dropped.
        if (isHomePageInit) {
            LogUtil.e(TAG, "欢迎页生命周期：intoGame");
            EngineMessageManager.dispatchGameStatus("3");
        } else {
            LogUtil.e(TAG, "欢迎页生命周期：intoGame  未调用initHomePage 不响应");
        }
    }

    private static void intoGameCallback() {
        for (EngineListener listener : engineListenerList) {
            try {
                listener.intoGame();
            } catch (Throwable ignored) {
            }
        }
    }


    /**
     * 返回欢迎页（包含app首页 、欢迎页等）
     */
    public static void goBackToHomePage() {
        LogUtil.e(TAG, "欢迎页生命周期：goBackToHomePage");
        EngineMessageManager.dispatchGameStatus("6");
    }

    private static void goBackToHomePageCallback() {
        for (EngineListener listener : engineListenerList) {
            try {
                listener.goBackToHomePage();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 退出游戏
     */
    public static void onGameExit() {
        EngineMessageManager.dispatchGameStatus("10");
    }

    private static void onGameExitCallback() {
        for (EngineListener listener : engineListenerList) {
            try {
                listener.onGameExit();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 游戏加载完成
     */
    private static void onGameLoadedCallback() {
        for (EngineListener listener : engineListenerList) {
            try {
                listener.onGameLoaded();
            } catch (Throwable ignored) {
            }
        }
    }


    /**
     * 控制游戏是否自动加载
     *
     * @param canLoadGame
     */
    public static void setAutoLoadGame(boolean canLoadGame) {
        EngineManager.canLoadGame = canLoadGame;
    }

    /**
     * 尝试加载游戏（需要在 setAutoLoadGame(false) 调用后使用）
     * 1.通过 setAutoLoadGame(false) 来实现停止自动加载
     * 2.引擎已启动时立即加载，否则等引擎启动后加载
     */
    public static void tryToLoadGame() {
        // Setting the flag first means that, if the engine has not started yet, engineStart will
        // load the game when it does.
        canLoadGame = true;
        if (isEngineStart) {
            gameStatusHandler.loadGame();
        }
    }

    /**
     * 展示首页完成情况下，调用此方法
     * <p>
     * 此方法可多次调用，多次调用会多次尝试进入
     */
    public static void startGame() {
        // The request flag is never cleared, so a call made before loading finishes still starts
        // the game through the delayed check in gameLoaded.
        canStartGame = true;
        tryToStartGame();
    }

    private static void tryToStartGame() {
        //需要游戏加载完成，且已请求启动游戏
        if (isGameLoaded && canStartGame) {
            LogUtil.e(TAG, "游戏生命周期：startGame/end_splash");
            EngineCallbackManager.startGame();
        } else {
            LogUtil.e(TAG, "游戏生命周期：startGame 失败：isGameLoaded = " + isGameLoaded + "；canStartGame = " + canStartGame);
        }
    }


    public static boolean isGameLoaded() {
        return isGameLoaded;
    }
}
