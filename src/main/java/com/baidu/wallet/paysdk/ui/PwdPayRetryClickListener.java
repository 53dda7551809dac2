/*
 * Click handler that dismisses dialog 17 on PwdPayActivity, resets the password input and then
 * retries the payment.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PwdPayRetryClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    PwdPayRetryClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 17);
        this.activity.resetPwdInput();
        // retryPay runs last, after the input has been reset.
        this.activity.retryPay();
    }
}
