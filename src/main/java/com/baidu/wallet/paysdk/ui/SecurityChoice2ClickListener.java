/*
 * Click handler that dismisses dialog 49 of SecurityCenterActivity, sets its mJumpType to 2 and
 * calls handleJump.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class SecurityChoice2ClickListener implements View.OnClickListener {
    final SecurityCenterActivity activity;

    SecurityChoice2ClickListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 49);
        // This follows the same pattern as choices 1 and 3; only the jump type differs.
        this.activity.mJumpType = 2;
        this.activity.handleJump();
    }
}
