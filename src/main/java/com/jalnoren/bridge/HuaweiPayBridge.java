/*
 * Forwards game purchases and paid checks to the GamePayController under "HuaweiPay". Results come
 * back only through the listeners passed in. When the service is missing the call returns without
 * invoking them, so callers waiting on a listener get no answer.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.GamePayController;
import com.jalnoren.listeners.CheckPaidListener;
import com.jalnoren.listeners.GamePayListener;

/**
 * 描述：华为支付
 */
public class HuaweiPayBridge extends BridgeBase {

    /**
     * Package-private and not final, so other classes in this package can change the key.
     */
    static String serviceKey = "HuaweiPay";

    public static void purchaseGame(String productCode, String transactionID, String specialInfo, String gameName, String label, int money, GamePayListener gamePayListener) {

        GamePayController gamePay = getService(serviceKey);
        if (null == gamePay) {
            return;
        }
        gamePay.pay(productCode, transactionID, specialInfo, gameName, label, money, gamePayListener);
    }

    public static void checkPaid(String displayFileName, String code, CheckPaidListener checkPaidListener) {
        GamePayController gamePay = getService(serviceKey);
        if (null == gamePay) {
            return;
        }
        gamePay.checkPaid(displayFileName, code, checkPaidListener);
    }
}
