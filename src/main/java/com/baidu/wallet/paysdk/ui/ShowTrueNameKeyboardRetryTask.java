/*
 * Opens the soft keyboard on the true-name field and does nothing else, so whoever posts this
 * runnable controls any delay.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.core.utils.GlobalUtils;

class ShowTrueNameKeyboardRetryTask implements Runnable {
    final BindCardImplActivity activity;

    ShowTrueNameKeyboardRetryTask(BindCardImplActivity activity) {
        this.activity = activity;
    }

    public void run() {
        GlobalUtils.showInputMethod(this.activity.getActivity(), this.activity.mUserInfoView.getTrueNameText());
    }
}
