/*
 * Abandon-payment button handler: it logs an abandonPay statistics event, dismisses dialog 18,
 * then reports the cancellation through PayCallBackManager.callBackClientCancel.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.paysdk.PayCallBackManager;

class PayAbandonListener implements View.OnClickListener {
    
    final PayBaseActivity activity;
    
    PayAbandonListener(PayBaseActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        PayStatisticsUtil.onEvent(this.activity, "abandonPay", "");
        GlobalUtils.safeDismissDialog(this.activity, 18);
        PayCallBackManager.callBackClientCancel();
    }
}
