/*
 * Click handler whose only action is dismissing dialog 18 on the pay activity; PayAbandonListener
 * closes the same dialog before it cancels.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PayBaseDismissListener implements View.OnClickListener {

    final PayBaseActivity activity;

    PayBaseDismissListener(PayBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(this.activity, 18);
    }
}
