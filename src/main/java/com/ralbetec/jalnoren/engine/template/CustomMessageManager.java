package com.ralbetec.jalnoren.engine.template;

/**
 * 默认的自定义消息处理：应用没有定义自定义消息，不作应答
 */
public class CustomMessageManager implements ICustomMessageManager {
    private static final CustomMessageManager INSTANCE = new CustomMessageManager();

    public static CustomMessageManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String dispatchMessage(String key, String msg) {
        return null;
    }
}
