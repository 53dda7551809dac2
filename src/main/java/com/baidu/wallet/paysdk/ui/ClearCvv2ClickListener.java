/*
 * Clear button for the CVV2 field: empties the text and puts focus back there so the user can
 * retype at once.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class ClearCvv2ClickListener implements View.OnClickListener {
    final BindCardImplActivity activity;

    ClearCvv2ClickListener(BindCardImplActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.mCardInfoView.getCvv2InputView().setText("");
        this.activity.mCardInfoView.getCvv2InputView().requestFocus();
    }
}
