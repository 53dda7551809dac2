/*
 * Mirrors the authorization checkbox into the activity's mAgreementChecked flag and then asks the
 * activity to refresh its authorize button.
 */
package com.baidu.wallet.paysdk.ui;

import android.widget.CompoundButton;

class AuthorizeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AuthorizeActivity activity;

    AuthorizeCheckListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AuthorizeActivity authorizeActivity = this.activity;
        boolean checked;
        if(isChecked) {
            checked = true;
        } else {
            checked = false;
        }

        // The flag is stored before the refresh runs, so any read of it during
        // updateAuthorizeButton sees the current value.
        authorizeActivity.mAgreementChecked = checked;
        this.activity.updateAuthorizeButton();
    }
}
