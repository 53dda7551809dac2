/*
 * Closes dialog 34 and hands the activity's mErrorContent to PayController.updateCardInfoPay, so
 * the card update flow starts from the error the activity last stored.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.core.utils.GlobalUtils;

class PayUpdateCardListener implements View.OnClickListener {
    
    final PayBaseActivity activity;
    
    PayUpdateCardListener(PayBaseActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(this.activity, 34);
        PayController.getInstance().updateCardInfoPay(this.activity, this.activity.mErrorContent);
    }
}
