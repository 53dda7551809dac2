/*
 * Click handler whose only action is dismissing dialog 17 on the password check activity through
 * GlobalUtils.safeDismissDialog.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PwdCheckDismissListener implements View.OnClickListener {
    
    final PwdCheckActivity activity;
    
    PwdCheckDismissListener(PwdCheckActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(this.activity, 17);
    }
}
