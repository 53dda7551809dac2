package com.ralbetec.jalnoren.verify.utils;

import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;

/**
 * 验证界面的进出
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager get() {
        return INSTANCE;
    }

    /**
     * 验证界面关闭：为这次验证设置的标题不带到下一次
     */
    public void onVerifyFinish() {
        VerifyConfig.get().setTitle("");
    }
}
