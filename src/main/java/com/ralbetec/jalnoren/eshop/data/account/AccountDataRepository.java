/*
 * Domestic-app account data read from AccountManager: user data gives login state, member data
 * gives membership, and in-app order data gives purchased module IDs.
 */
package com.ralbetec.jalnoren.eshop.data.account;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean;

import java.util.ArrayList;
import java.util.List;

public class AccountDataRepository implements AccountDataSource {
    private static final String TAG = "AccountDataRepository";
    private static volatile AccountDataRepository instance;

    private AccountDataRepository() {
    }

    /**
     * Lazy singleton via double-checked locking; the volatile field lets other threads see the
     * finished instance.
     */
    public static AccountDataRepository get() {
        if (instance == null) {
            synchronized (AccountDataRepository.class) {
                if (instance == null) {
                    instance = new AccountDataRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isLogin() {
        return AccountManager.getUserData().isLogin();
    }

    /**
     * 是否是会员
     *
     * @return
     */
    @Override
    public boolean isVip() {
        return AccountManager.getMemberData().isMembers();
    }

    @Override
    public boolean hasPay() {
        // Also true for lapsed members, so it reports whether the user ever paid rather than
        // whether membership is active.
        return AccountManager.getMemberData().isMembers() || AccountManager.getMemberData().isMembersOverdue();
    }

    @Override
    public List<String> getPurchasedList() {
        List<String> moduleList = new ArrayList<>();
        // A new list is built on each call. It is empty when logged out or without orders;
        // otherwise it holds the module IDs from all orders, appended in order with duplicates
        // kept.
        if (isLogin()) {
            List<InAppOrderBean> moduleID = AccountManager.getInAppOrderData().getVipGoodsList();
            if (moduleID != null) {
                for (InAppOrderBean orderBean : moduleID) {
                    if (orderBean.getModuleIDList() != null) {
                        moduleList.addAll(orderBean.getModuleIDList());
                    }
                }
            }
        }
        return moduleList;
    }

    @Override
    public List<String> getPurchasedModule() {
        return getPurchasedList();
    }
}
