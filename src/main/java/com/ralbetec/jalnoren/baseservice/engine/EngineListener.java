package com.ralbetec.jalnoren.baseservice.engine;

/**
 * 游戏生命周期外回调
 * 接口中的暴露的生命周期尽可能的简化
 */
public interface EngineListener {
    //游戏引擎已启动
    default void onEngineStart() {
    }

    //游戏资源已加载
    default void onGameLoaded() {
    }

    //初始化首页状态
    default void initHomePage() {
    }

    //游戏开始
    default void onGameStart() {
    }

    //游戏退出
    default void onGameExit() {
    }

    //进入游戏
    default void intoGame() {
    }

    //返回首页
    default void goBackToHomePage() {
    }

    //游戏已完成
    default void onGameCompleted() {
    }
}
