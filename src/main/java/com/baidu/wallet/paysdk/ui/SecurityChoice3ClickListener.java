/*
 * Click handler that dismisses dialog 50 of SecurityCenterActivity, sets its mJumpType to 3 and
 * calls handleJump.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class SecurityChoice3ClickListener implements View.OnClickListener {
    final SecurityCenterActivity activity;

    SecurityChoice3ClickListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 50);
        // This follows the same pattern as choices 1 and 2; only the jump type differs.
        this.activity.mJumpType = 3;
        this.activity.handleJump();
    }
}
