/*
 * Closes dialog 12 on the fingerprint settings screen through GlobalUtils.safeDismissDialog; the
 * register click listener opens the same dialog id.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class FingerprintDialogDismissListener implements View.OnClickListener {
    final FingerprintSwitchActivity activity;

    FingerprintDialogDismissListener(FingerprintSwitchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 12);
    }
}
