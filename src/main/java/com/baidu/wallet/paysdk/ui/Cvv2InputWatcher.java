/*
 * Watches the CVV2 field on the bind-card screen: after each edit it logs a one-time statistics
 * event, refreshes the confirm button and the field's tip, and hands focus on once three
 * characters are entered.
 */
package com.baidu.wallet.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

/**
 * CVV2 input watch
 */
class Cvv2InputWatcher implements TextWatcher {
    final BindCardImplActivity activity;

    Cvv2InputWatcher(BindCardImplActivity activity) {
        this.activity = activity;
        this.eventReported = false;
    }

    public void afterTextChanged(Editable editable) {
        // eventReported makes clickInputCvv2 fire only on the first edit seen by this watcher
        // instance.
        if(!this.eventReported) {
            PayStatisticsUtil.onEvent(this.activity, "clickInputCvv2", "", this.activity.getStatValues());
            this.eventReported = true;
        }

        this.activity.updateConfirmButtonState();
        BindCardImplActivity.updateInputTip(this.activity, this.activity.mCardInfoView.getCvv2InputView(), this.activity.mCardInfoView.getCvv2Tip());
        // Only a length of exactly three calls focusNextInput; typing a fourth character does not
        // trigger it again.
        if(this.activity.mCardInfoView.getCvv2InputView().getText().toString().length() == 3) {
            BindCardImplActivity.focusNextInput(this.activity, this.activity.mCardInfoView.getCvv2InputView(), 0, true);
        }

    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    boolean eventReported;
}
