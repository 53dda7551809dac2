/*
 * Closes dialog 25, then starts password setup through PasswordController.setPasswdByUser, passing
 * the privacy protection activity as both arguments.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.utils.GlobalUtils;

class PrivacySetPasswordListener implements View.OnClickListener {

    final PrivacyProtectionActivity activity;

    PrivacySetPasswordListener(PrivacyProtectionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(this.activity, 25);
        PasswordController.getPassWordInstance().setPasswdByUser(this.activity, this.activity);
    }
}
