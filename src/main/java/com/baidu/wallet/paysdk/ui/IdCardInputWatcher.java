/*
 * Watches the ID number field on the bind-card screen: logs clickInputIdCard once per watcher
 * instance, then after every edit refreshes the confirm button and the ID field's tip. Unlike the
 * CVV2 and date watchers it never moves focus.
 */
package com.baidu.wallet.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

/**
 * Id card input text watch
 */
class IdCardInputWatcher implements TextWatcher {
    final BindCardImplActivity activity;

    IdCardInputWatcher(BindCardImplActivity activity) {
        this.activity = activity;
        this.eventReported = false;
    }

    public void afterTextChanged(Editable editable) {
        // eventReported is set after the first call, so later edits skip the statistics call.
        if(!this.eventReported) {
            PayStatisticsUtil.onEvent(this.activity, "clickInputIdCard", "", this.activity.getStatValues());
            this.eventReported = true;
        }

        this.activity.mUserInfoView.getIdEditText().getText().toString();
        this.activity.updateConfirmButtonState();
        BindCardImplActivity.updateInputTip(this.activity, this.activity.mUserInfoView.getIdEditText(), this.activity.mUserInfoView.getIdTip());
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private boolean eventReported;
}
