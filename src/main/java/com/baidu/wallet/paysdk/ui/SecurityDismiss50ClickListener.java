/*
 * Click handler that only dismisses dialog 50 of SecurityCenterActivity.
 * SecurityChoice3ClickListener dismisses the same id and then jumps.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class SecurityDismiss50ClickListener implements View.OnClickListener {
    final SecurityCenterActivity activity;

    SecurityDismiss50ClickListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 50);
    }
}
