package com.ralbetec.jalnoren.eshop.data.account;

import java.util.List;

/**
 * 账户数据基类
 */
public interface AccountDataSource {
    /**
     * 检查是否登录
     *
     * @return
     */
    boolean isLogin();

    /**
     * 是否是vip
     *
     * @return
     */
    boolean isVip();

    /**
     * 是否已支付过
     *
     * @return
     */
    boolean hasPay();

    /**
     * 获取已购买的游戏列表
     *
     * @return
     */
    List<String> getPurchasedList();


    /**
     * Both implementations simply return getPurchasedList().
     */
    List<String> getPurchasedModule();
}
