package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 登录结果
 */
public class ILoginListener {
    public void success() {
    }

    public void cancel() {
    }
}
