/*
 * Click handler that dismisses dialog 17 of PwdPayActivity and clears its password input without
 * retrying. PwdPayRetryClickListener does the same and then retries.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PwdPayDismissOnlyClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    PwdPayDismissOnlyClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 17);
        this.activity.resetPwdInput();
    }
}
