/*
 * Closes dialog 35 and sends the user on to choose another payment method through
 * PayController.gotoSelectPayWay with code 101 and this activity.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.core.utils.GlobalUtils;

class PayReselectListener implements View.OnClickListener {
    
    final PayBaseActivity activity;

    PayReselectListener(PayBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(this.activity, 35);
        PayController.getInstance().gotoSelectPayWay(101, this.activity);
    }
}
