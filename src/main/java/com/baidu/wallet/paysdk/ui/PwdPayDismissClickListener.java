/*
 * Click handler on PwdPayActivity that only hands the activity and id 37 to
 * GlobalUtils.safeDismissDialog.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PwdPayDismissClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    PwdPayDismissClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 37);
    }
}
