/*
 * Click handler that only dismisses dialog 3 of SecurityCenterActivity; it is the dismiss-only
 * counterpart of SecurityDismissAndShowClickListener.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class SecurityDismissClickListener implements View.OnClickListener {
    final SecurityCenterActivity activity;

    SecurityDismissClickListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 3);
    }
}
