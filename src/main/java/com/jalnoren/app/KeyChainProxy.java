package com.jalnoren.app;

import com.jalnoren.util.KeyChain;

/**
 * 框架对本地钥匙串的初始化
 */
public class KeyChainProxy {

    /**
     * 游戏主界面创建时加载钥匙串
     */
    public static void frameInit() {
        KeyChain.getInstance();
    }
}
