/*
 * Click handler whose only action is dismissing dialog 50 on the fingerprint switch activity
 * through GlobalUtils.safeDismissDialog.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class FingerprintDismissListener implements View.OnClickListener {

    final FingerprintSwitchActivity activity;
    
    FingerprintDismissListener(FingerprintSwitchActivity fingerprintSwitchActivity) {
        this.activity = fingerprintSwitchActivity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(activity, 50);
    }
}
