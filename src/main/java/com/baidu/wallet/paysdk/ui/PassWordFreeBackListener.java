/*
 * Title bar back handler for the password-free screen: it hides the soft keyboard, then runs the
 * activity's onBackPressed, as a hardware back press would.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PassWordFreeBackListener implements View.OnClickListener {

    final PassWordFreeActivity activity;

    PassWordFreeBackListener(PassWordFreeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GlobalUtils.hideKeyboard(this.activity.getActivity());
        this.activity.onBackPressed();
    }
}
