package com.ralbetec.jalnoren.account.base.bean;

import java.util.List;

/**
 * 账号的一笔内购订单及其解锁的模块
 */
public class InAppOrderBean {
    private List<String> moduleIDList;

    public List<String> getModuleIDList() {
        return moduleIDList;
    }
}
