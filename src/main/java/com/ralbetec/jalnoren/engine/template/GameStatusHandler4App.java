/*
 * Answers the engine-start status by scheduling a game load 20 ms later, and leaves the loaded,
 * destroy, pause and error hooks empty for subclasses to fill.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.constants.GameStatus;

/**
 * app 中游戏状态处理
 *
 */

public abstract class GameStatusHandler4App extends FullGameStatusHandler {

    public GameStatusHandler4App() {
    }

    @Override
    public void engineStart() {
        loadGame();
    }


    public void loadGame() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                // When the splash must end, no load is requested and GameLoaded is dispatched
                // directly instead.
                if (EngineHelper.needEndSplash()) {
                    EngineMessageManager.dispatchGameStatus(GameStatus.GameLoaded);
                    return;
                }
                EngineCallbackManager.loadGame(getEngineType());
            }
        }, 20L);
    }

    @Override
    public void gameLoaded() {

    }

    @Override
    public void gameDestroy() {

    }

    @Override
    public void gamePause() {

    }

    @Override
    public void gameError() {

    }

    /**
     * Engine type passed to loadGame; 0 by default, and subclasses override it to select another.
     */
    protected int getEngineType() {
        return 0;
    }
}
