/*
 * Drives a game through load, start and exit for a handler that subscribes itself to
 * EngineMessageManager. register() stores the config string and subscribes; on engine start the
 * config is handed to EngineHelper and a load is scheduled 20 ms later, and on GameLoaded a start
 * is scheduled 20 ms later. Both the exit and the error paths end in the subclass's exit().
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.constants.GameStatus;

public abstract class SimpleGameStatusHandler extends GameStatusHandler {

    String mGameConfig;
    /**
     * Set by register and cleared by unRegister; reload only asks the engine to load while this is
     * true.
     */
    boolean hasRegister = false;

    public void register(String gameConfig) {
        this.mGameConfig = gameConfig;
        EngineMessageManager.addGameStatusHandler(this);
        hasRegister = true;
    }

    public void unRegister() {
        hasRegister = false;
        EngineMessageManager.removeGameStatusHandler(this);
    }

    public void reload(String gameConfig) {
        // The config is saved even when not registered, so a later engineStart still uses it.
        this.mGameConfig = gameConfig;
        if (!hasRegister) {
            return;
        }
        EngineCallbackManager.loadGame(gameConfig);
    }


    @Override
    public void engineStart() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                EngineHelper.setGameConfig(mGameConfig);
                if (EngineHelper.needEndSplash()) {
                    EngineMessageManager.dispatchGameStatus(GameStatus.GameLoaded);
                    return;
                }
                EngineCallbackManager.loadGame(getEngineType(), mGameConfig);
            }
        }, 20L);
    }


    @Override
    public void gameLoaded() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                EngineCallbackManager.startGame(getEngineType());
            }
        }, 20L);
    }

    @Override
    public void gamePause() {

    }

    @Override
    public void gameExit() {
        // The engine is told to leave the game before the subclass's exit() runs; the error path
        // calls exit() alone.
        EngineCallbackManager.existGame();
        exit();
    }

    @Override
    public void gameError() {
        exit();
    }

    protected abstract void exit();

    @Override
    public void gameDestroy() {

    }

    /**
     * 资源类型
     * 0  --unity
     * 1 --cocos
     *
     * @return
     */
    protected int getEngineType() {
        return 0;
    }
}
