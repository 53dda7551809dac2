/*
 * Click handler that dismisses dialog 3 of SecurityCenterActivity and then calls
 * onDialogConfirmed. SecurityDismissClickListener dismisses the same id without confirming.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class SecurityDismissAndShowClickListener implements View.OnClickListener {
    final SecurityCenterActivity activity;

    SecurityDismissAndShowClickListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 3);
        this.activity.onDialogConfirmed();
    }
}
