package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏状态处理
 */
public interface IGameStatusHandler {
    void gameStatus(String status);
}
