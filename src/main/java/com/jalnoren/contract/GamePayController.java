package com.jalnoren.contract;

import com.jalnoren.listeners.CheckPaidListener;
import com.jalnoren.listeners.GamePayListener;

/**
 * 游戏支付接口
 *
 */
public interface GamePayController {
    /**
     * 支付
     *
     * @param productId 所购买物品的ProductId
     * @param type      所购买物品的类型
     * @param price     购买物品的价格
     * @param name      购买物品的名称
     * @param desc      购买物品的描述
     * @param payMethod    支付的方式
     * @param listener     支付状态监听
     */
    void pay(String productId, String type, String price, String name, String desc,
                    int payMethod, GamePayListener listener);


    /**
     * 检测是否支付
     */
    void checkPaid(String productId, String type, CheckPaidListener checkPaidListener);
}
