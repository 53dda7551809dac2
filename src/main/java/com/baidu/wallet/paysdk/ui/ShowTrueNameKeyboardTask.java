package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Shows the input method for the true name field.
 */
class ShowTrueNameKeyboardTask implements Runnable {
    /**
     * Posted so the input method is shown after the true name field can take focus.
     */
    final BindCardImplActivity activity;

    ShowTrueNameKeyboardTask(BindCardImplActivity activity) {
        this.activity = activity;
    }

    public void run() {
        GlobalUtils.showInputMethod(this.activity.getActivity(), this.activity.mUserInfoView.getTrueNameText());
    }
}
