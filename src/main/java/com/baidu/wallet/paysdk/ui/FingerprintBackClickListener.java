/*
 * Back button on the fingerprint settings screen: hides the soft keyboard first so it is not left
 * open, then runs the activity's normal back handling.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class FingerprintBackClickListener implements View.OnClickListener {
    final FingerprintSwitchActivity activity;

    FingerprintBackClickListener(FingerprintSwitchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        GlobalUtils.hideKeyboard(this.activity.getActivity());
        this.activity.onBackPressed();
    }
}
