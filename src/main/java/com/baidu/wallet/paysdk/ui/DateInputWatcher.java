/*
 * Keeps the card expiry field as two characters, a slash, then the rest: each edit is normalised
 * through the activity's shared mDateBuilder, which also tells a user edit apart from this
 * watcher's own rewrite. Once the text is stable the confirm button and tip are refreshed, and
 * focus moves on at five characters.
 */
package com.baidu.wallet.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

/**
 * Date Input watch
 */
class DateInputWatcher implements TextWatcher {
    final BindCardImplActivity activity;

    DateInputWatcher(BindCardImplActivity activity) {
        this.activity = activity;
        this.eventReported = false;
    }

    public void afterTextChanged(Editable editable) {
        if(!this.eventReported) {
            PayStatisticsUtil.onEvent(this.activity, "clickInputDate", "", this.activity.getStatValues());
            this.eventReported = true;
        }

        String date = this.activity.mCardInfoView.getDateInputView().getText().toString();
        // A mismatch means the user typed; a match means the text is what this watcher last wrote,
        // which ends the loop caused by setText re-entering afterTextChanged.
        if(!this.activity.mDateBuilder.toString().equals(date)) {
            // Re-insert the "/" separator after the first two digits
            this.activity.mDateBuilder.delete(0, this.activity.mDateBuilder.length());
            // Every slash is stripped and one is put back at index 2 when more than two characters
            // remain, e.g. 1225 becomes 12/25, while 12/ becomes 12 so deleting past the slash
            // works.
            this.activity.mDateBuilder.append(date.replace("/", ""));
            if(this.activity.mDateBuilder.length() > 2) {
                this.activity.mDateBuilder.insert(2, "/");
            }

            this.activity.mCardInfoView.getDateInputView().setText(this.activity.mDateBuilder);
            this.activity.mCardInfoView.getDateInputView().setSelection(this.activity.mDateBuilder.length());
            this.activity.updateConfirmButtonState();
        } else {
            this.activity.updateConfirmButtonState();
            BindCardImplActivity.updateInputTip(this.activity, this.activity.mCardInfoView.getDateInputView(), this.activity.mCardInfoView.getDateTip());
            // Five characters, such as 12/25, counts as a full date and moves focus on.
            if(this.activity.mCardInfoView.getDateInputView().getText().toString().length() == 5) {
                BindCardImplActivity.focusNextInput(this.activity, this.activity.mCardInfoView.getDateInputView(), 1, true);
            }
        }

    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    boolean eventReported;
}
