/*
 * Click handler that swaps PwdPayActivity from fingerprint to password entry. It hides the
 * fingerprint layout, shows the password layout and asks the scroll view to show the keyboard for
 * the password input.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class ShowKeyboardClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    ShowKeyboardClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mFingerprintLayout.setVisibility(View.GONE);
        this.activity.mPwdLayout.setVisibility(View.VISIBLE);
        // The layouts switch first, so the password field is visible when the keyboard is
        // requested.
        this.activity.mScrollView.showKeyBoard(this.activity.mScrollView, this.activity.mPwdInput, this.activity.mPwdInput);
    }
}
