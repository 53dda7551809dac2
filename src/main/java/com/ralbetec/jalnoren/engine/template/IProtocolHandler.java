package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏层路由处理
 */
public interface IProtocolHandler {
    String dispatchProtocol(String protocol);
}
