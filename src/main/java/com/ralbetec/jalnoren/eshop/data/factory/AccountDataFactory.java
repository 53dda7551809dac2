/*
 * Picks which AccountDataSource the shop uses. On the first create() it chooses the international
 * or domestic repository from ShopManager, then keeps returning that same choice. register()
 * replaces the held source, after which create() returns the registered one instead.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataRepository;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.account.GoogleAccountDataRepository;

/**
 * 账户数据工厂类
 */
public class AccountDataFactory implements IFactory<AccountDataSource> {
    private AccountDataSource dataSource;
    private static volatile AccountDataFactory instance;

    private AccountDataFactory() {
        AccountCallback.INSTANCE.addAccountListener(new IAccountListener() {
            @Override
            public void loginStateChange(boolean isLogin, boolean authorization) {
                super.loginStateChange(isLogin, authorization);
            }
        });
    }

    public static AccountDataFactory get() {
        if (instance == null) {
            synchronized (AccountDataFactory.class) {
                if (instance == null) {
                    instance = new AccountDataFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public AccountDataSource create() {
        // The app-variant check runs only while no source is held, so a source from an earlier
        // create() or register() is returned even if isInternationalApp would now answer
        // differently. Registering null makes the next create() choose again.
        if (dataSource == null) {
            if (ShopManager.INSTANCE.isInternationalApp()){
                //国际版
                dataSource = GoogleAccountDataRepository.get();
            }else {
                //国内版默认
                dataSource = AccountDataRepository.get();
            }
        }
        return dataSource;
    }

    @Override
    public void register(AccountDataSource ds) {
        this.dataSource = ds;
    }

}
