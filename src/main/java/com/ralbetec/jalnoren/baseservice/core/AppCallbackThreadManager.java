package com.ralbetec.jalnoren.baseservice.core;

import com.ralbetec.jalnoren.baseservice.template.HandlerThreadManager;

/**
 * 模块回调线程
 */
public class AppCallbackThreadManager extends HandlerThreadManager {
    private static final AppCallbackThreadManager INSTANCE = new AppCallbackThreadManager();

    public static AppCallbackThreadManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getThreadTag() {
        return "AppCallbackThread";
    }
}
