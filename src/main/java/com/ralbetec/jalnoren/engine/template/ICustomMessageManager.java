package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏层自定义消息处理
 */
public interface ICustomMessageManager {
    String dispatchMessage(String key, String msg);
}
