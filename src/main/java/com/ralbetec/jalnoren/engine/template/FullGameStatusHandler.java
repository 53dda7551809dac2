package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.constants.GameStatus;

/**
 * 在游戏状态之外，还处理欢迎页与首页的进出状态
 */
public abstract class FullGameStatusHandler extends GameStatusHandler {

    @Override
    public void gameStatus(String status) {
        if (GameStatus.IntoGame.equals(status)) {
            intoGame();
        } else if (GameStatus.LeaveWelcomeScene.equals(status)) {
            leaveWelcomeScene();
        } else if (GameStatus.BackToWelcomeScene.equals(status)) {
            backToWelcomeScene();
        } else if (GameStatus.GoBackToHomePage.equals(status)) {
            goBackToHomePage();
        } else {
            super.gameStatus(status);
        }
    }

    /**
     * 进入游戏
     */
    public abstract void intoGame();

    /**
     * 离开欢迎页面
     */
    public abstract void leaveWelcomeScene();

    /**
     * 返回欢迎页面
     */
    public abstract void backToWelcomeScene();

    /**
     * 回首页
     */
    public abstract void goBackToHomePage();
}
