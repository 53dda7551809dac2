package com.ralbetec.jalnoren.account.base;

import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号状态监听的登记处
 */
public final class AccountCallback {
    public static final AccountCallback INSTANCE = new AccountCallback();

    private final List<IAccountListener> listeners = new ArrayList<>();

    private AccountCallback() {
    }

    public void addAccountListener(IAccountListener listener) {
        listeners.add(listener);
    }
}
