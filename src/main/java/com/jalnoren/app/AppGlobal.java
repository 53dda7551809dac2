package com.jalnoren.app;

/**
 * 全局开关
 */
public class AppGlobal {
    /**
     * 是否预加载引擎：为 true 时先打开主界面，再经启动流程 "Main" 开始游戏
     */
    public static boolean preLoadEngine;
}
