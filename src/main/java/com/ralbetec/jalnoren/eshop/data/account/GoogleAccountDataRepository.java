/*
 * International-app account data that answers every query with a constant: always logged in, never
 * a member, always treated as paid, and with no purchased modules. Like the domestic repository,
 * it is a lazily created singleton.
 */
package com.ralbetec.jalnoren.eshop.data.account;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际版APP账户管理数据
 */
public class GoogleAccountDataRepository implements AccountDataSource {

    private static volatile GoogleAccountDataRepository instance;

    private GoogleAccountDataRepository() {
    }

    public static GoogleAccountDataRepository get() {
        if (instance == null) {
            synchronized (GoogleAccountDataRepository.class) {
                if (instance == null) {
                    instance = new GoogleAccountDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 国际版app不支持登录功能，默认登录状态=true
     *
     * @return
     */
    @Override
    public boolean isLogin() {
        return true;
    }

    /**
     * 国际版app无会员功能
     *
     * @return
     */
    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public boolean hasPay() {
        //国际版没有登录账户，不考虑支付的购买，所有游戏都可以玩
        return true;
    }

    @Override
    public List<String> getPurchasedList() {
        // Returns a fresh empty mutable list on each call, so changes a caller makes to it affect
        // no shared state.
        List<String> moduleList = new ArrayList<>();
        return moduleList;
    }

    @Override
    public List<String> getPurchasedModule() {
        return getPurchasedList();
    }
}
