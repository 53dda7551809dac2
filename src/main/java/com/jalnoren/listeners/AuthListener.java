package com.jalnoren.listeners;

/**
 * 授权与用户信息回调
 */
public interface AuthListener {

    /**
     * @param platform 平台代码；code 200 成功、0 出错、-1 取消
     */
    void onAuth(int platform, int code, String key, String value);
}
