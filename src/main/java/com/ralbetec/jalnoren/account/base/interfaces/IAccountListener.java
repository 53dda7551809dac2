package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 登录状态变化
 */
public class IAccountListener {
    public void loginStateChange(boolean isLogin, boolean authorization) {
    }
}
