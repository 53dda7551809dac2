package com.ralbetec.jalnoren;

import com.jalnoren.plugin.main.activity.PluginActivity;

/**
 * 游戏主界面，由启动流程 "MainActivity" 打开
 */
public class Main extends PluginActivity {
}
