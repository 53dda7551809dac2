package com.jalnoren.utils;

import com.ralbetec.jalnoren.engine.EngineMessageManager;

/**
 * 打开应用内协议 jalnoren://&lt;模块&gt;/&lt;功能&gt;?&lt;json 参数&gt;：交给游戏引擎的协议处理器
 */
public class ExtendReflectUtil {

    /**
     * @param protocol 协议
     * @param from     来源
     */
    public static void openProtocol(String protocol, String from) {
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, protocol);
    }
}
