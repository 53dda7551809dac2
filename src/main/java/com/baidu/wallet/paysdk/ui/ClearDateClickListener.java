/*
 * Clear button for the expiry date field: empties the text and puts focus back there so the user
 * can retype at once.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class ClearDateClickListener implements View.OnClickListener {
    final BindCardImplActivity activity;

    ClearDateClickListener(BindCardImplActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.mCardInfoView.getDateInputView().setText("");
        this.activity.mCardInfoView.getDateInputView().requestFocus();
    }
}
