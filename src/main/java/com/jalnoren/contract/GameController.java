/*
 * Hosted-game contract: load from JSON, check loading, start, follow host pause and resume, reset,
 * exit and report the score.
 */
package com.jalnoren.contract;

public interface GameController {

    /**
     * 开始游戏
     */
    void startGame();

    /**
     * 根据传入的JSON加载游戏
     */
    void loadGame(String gameDataJSON);

    /**
     * 判断JSON加载是否完成
     */
    boolean isLoaded();

    /**
     * 执行返回键
     */
    void exit();

    float getScore();

    /**
     * Layout values from the host: the port comes as a string, the scale and points as floats.
     */
    void setPosition(String gamePort, float gameScale, float exitPoint, float gameDraw);

    /**
     * 重置游戏
     */
    void reset();

    /**
     * 判断游戏是否正在运行
     *
     * @return true/false
     */
    boolean isRunning();

    void onResume();

    void onPause();
}
