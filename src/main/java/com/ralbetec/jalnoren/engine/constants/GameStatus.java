package com.ralbetec.jalnoren.engine.constants;

/**
 * 引擎与游戏发的状态（游戏中）
 *
 */
public interface GameStatus {

    /// 与游戏交互的状态
    /// 0，引擎开始
    public static final String EngineStart = "0";
    /// 1，游戏加载完成
    public static final String GameLoaded = "1";
    /// 2，游戏开始
    public static final String GameStart = "2";
    /// 3，进入游戏
    public static final String IntoGame = "3";

    /// 4，离开欢迎页面
    public static final String LeaveWelcomeScene = "4";
    /// 5，返回欢迎页面
    public static final String BackToWelcomeScene = "5";
    /// 6，回首页
    public static final String GoBackToHomePage = "6";

    /// 10,退出游戏
    public static final String GameExit = "10";
    /// 11,完成通关且退出
    public static final String GameCompletedNExit = "11";
    /// 12,完成通关不退出
    public static final String GameCompleted = "12";
    /// 13,暂停游戏
    public static final String GamePause = "13";

    /// 100，游戏销毁
    public static final String GameDestroy = "100";
    /// 404，游戏出错
    public static final String GameError = "404";


}
