/*
 * Shows the payment screen for an order, or the screen for removing ads.
 */
package com.jalnoren.contract;

public interface PayActivityController {
    void showPayActivity(String productOrder);

    /**
     * 展示移除广告界面
     */
    void showRemoveBanner();
}
