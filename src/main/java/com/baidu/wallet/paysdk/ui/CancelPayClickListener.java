/*
 * Click handler that reports a client-side cancel through the static
 * PayCallBackManager.callBackClientCancel; onClick never reads the held PwdPayActivity.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.paysdk.PayCallBackManager;

class CancelPayClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    CancelPayClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PayCallBackManager.callBackClientCancel();
    }
}
