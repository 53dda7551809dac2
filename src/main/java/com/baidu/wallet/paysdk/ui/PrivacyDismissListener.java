/*
 * Click handler whose only action is dismissing dialog 25 on the privacy protection activity;
 * PrivacySetPasswordListener closes the same dialog before its own step.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PrivacyDismissListener implements View.OnClickListener {
    
    final PrivacyProtectionActivity activity;

    PrivacyDismissListener(PrivacyProtectionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(this.activity, 25);
    }
}
