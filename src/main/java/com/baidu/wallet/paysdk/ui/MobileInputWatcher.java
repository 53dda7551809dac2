/*
 * Watches the mobile number field: reports clickInputMobileNo to statistics on the first edit
 * only, then on every edit refreshes the confirm button and the mobile tip, without moving focus.
 */
package com.baidu.wallet.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

/**
 * Mobile Input watch
 */
class MobileInputWatcher implements TextWatcher {
    final BindCardImplActivity activity;

    MobileInputWatcher(BindCardImplActivity activity) {
        this.activity = activity;
        this.eventReported = false;
    }

    public void afterTextChanged(Editable editable) {
        if(!this.eventReported) {
            PayStatisticsUtil.onEvent(this.activity, "clickInputMobileNo", "", this.activity.getStatValues());
            this.eventReported = true;
        }

        // The button is refreshed before the tip, the same order the other bind-card watchers use.
        this.activity.updateConfirmButtonState();
        BindCardImplActivity.updateInputTip(this.activity, this.activity.mUserInfoView.getMobileEditText(), this.activity.mUserInfoView.getMobileTip());
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private boolean eventReported;
}
