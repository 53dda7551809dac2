/*
 * Turns a status code string from the engine into a call on one of its abstract lifecycle hooks,
 * which subclasses implement. gameStatus switches on the GameStatus codes; codes it does not list,
 * such as IntoGame or the welcome-scene codes, match no case and do nothing. The
 * completed-and-exit code runs gameCompleted() before gameCompletedNExit(), which by default calls
 * gameExit().
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.constants.GameStatus;

/**
 * 游戏状态基类，用来区分各种状态
 */
public abstract class GameStatusHandler implements IGameStatusHandler {

    /**
     * 游戏状态
     *
     * @param status
     */
    @Override
    public void gameStatus(String status) {
        // A null or empty status returns at once; this also keeps the switch on a string from
        // throwing on null.
        if (TextUtils.isEmpty(status))
            return;
        try {
            switch (status) {
                case GameStatus.EngineStart: //引擎开始
                    engineStart();
                    break;
                case GameStatus.GameLoaded: //游戏加载完成
                    gameLoaded();
                    break;
                case GameStatus.GameStart: //游戏开始
                    gameStart();
                    break;
                case GameStatus.GamePause:
                    gamePause();
                    break;
                case GameStatus.GameExit: //游戏退出
                    gameExit();
                    break;
                // Order matters: completion is handled first and the exit second, so code 11 acts
                // like code 12 followed by an exit.
                case GameStatus.GameCompletedNExit:
                    gameCompleted();
                    gameCompletedNExit();
                    break;
                case GameStatus.GameCompleted: //游戏完成
                    gameCompleted();
                    break;
                case GameStatus.GameDestroy: //游戏销毁
                    gameDestroy();
                    break;
                case GameStatus.GameError: //游戏报错
                    gameError();
                    break;

            }
        } catch (Exception e) {
            // An exception thrown by a hook is printed and swallowed rather than propagated to the
            // caller of gameStatus.
            e.printStackTrace();
        }
    }

    /**
     * 游戏完成退出
     */
    public void gameCompletedNExit() {
        gameExit();
    }


    /**
     * 引擎开始
     */
    public abstract void engineStart();


    /**
     * 游戏加载完成
     */
    public abstract void gameLoaded();

    /**
     * 游戏开始
     */
    public abstract void gameStart();

    /**
     * 游戏暂停
     */
    public abstract void gamePause();

    /**
     * 游戏退出
     */
    public abstract void gameExit();

    /**
     * 游戏完成
     */
    public abstract void gameCompleted();

    /**
     * 游戏错误
     */
    public abstract void gameError();

    /**
     * 游戏释放
     */
    public abstract void gameDestroy();

}
