/*
 * Closes dialog 35, then lets the pay activity act on its current error content through
 * handleErrorContent, in that order.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PayErrorContentListener implements View.OnClickListener {

    final PayBaseActivity activity;

    PayErrorContentListener(PayBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(this.activity, 35);
        this.activity.handleErrorContent();
    }
}
