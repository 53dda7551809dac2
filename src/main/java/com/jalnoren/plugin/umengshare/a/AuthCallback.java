package com.jalnoren.plugin.umengshare.a;

/**
 * 登录授权后的用户信息
 */
public interface AuthCallback {

    void onUserInfo(String info);
}
