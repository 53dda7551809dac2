/*
 * Password check result for the privacy protection screen: success calls the activity's
 * onPasswordVerified without using the password string, and failure does nothing.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController;

class PrivacyPasswordResultListener implements PasswordController.IPwdListener {
    
    final PrivacyProtectionActivity activity;

    PrivacyPasswordResultListener(PrivacyProtectionActivity activity) {
        this.activity = activity;
    }

    public void onSucceed(String pwd) {
        this.activity.onPasswordVerified();
    }

    public void onFail(int errCode, String errMsg) {
    }
}
