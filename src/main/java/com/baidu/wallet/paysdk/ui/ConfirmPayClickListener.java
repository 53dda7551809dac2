/*
 * Confirm button on the order confirmation screen: tells the shared PayController instance to go
 * on with payment, then closes this screen without a transition animation.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PayController;

class ConfirmPayClickListener implements View.OnClickListener {
    final ConfirmPayOrderActivity activity;

    ConfirmPayClickListener(ConfirmPayOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PayController.getInstance().onConfirmPay();
        this.activity.finishWithoutAnim();
    }
}
