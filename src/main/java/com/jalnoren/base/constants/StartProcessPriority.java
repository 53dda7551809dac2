package com.jalnoren.base.constants;

/**
 * Description:从注册启动进程到第一个页面展示出来，每个流程打印Log都有一个顺序，统一下
 */
public class StartProcessPriority {
    //主流程
    public static int Main;
    //9logo流程
    public static int NineLogo = 99;
    //视频播放流程
    public static int VideoView = 100;
    //主页面
    public static int MainActivity = 101;
}
