/*
 * Exposes paid state and pay time, and saves or removes stored keys.
 */
package com.jalnoren.contract;

public interface PaymentStatusController {

    boolean isPaid();

    String getPayTime();

    void removeKeys();

    void saveKeys();

}
