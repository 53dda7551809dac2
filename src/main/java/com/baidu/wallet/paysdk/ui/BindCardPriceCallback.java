/*
 * Reacts to a price change from the pay controller by showing the bind-card controller's current
 * amount text, then calling notifyPriceUpdated on that controller.
 */
package com.baidu.wallet.paysdk.ui;

import android.text.TextUtils;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.paysdk.datamodel.PayRequest;

class BindCardPriceCallback implements PayController.OnPriceChangedListener {
    final BindCardImplActivity activity;

    BindCardPriceCallback(BindCardImplActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPriceChanged(PayRequest.PayPrice price) {
        String priceText = this.activity.mBindCardController.getPayAmountText();
        BindCardImplActivity bindCardActivity = this.activity;
        // Null or empty amount text is shown as an empty string, so the label is cleared rather
        // than keeping an old price.
        if(TextUtils.isEmpty(priceText)) {
            priceText = "";
        }

        bindCardActivity.mPayAmountText.setText(priceText);
        this.activity.mBindCardController.notifyPriceUpdated();
    }
}
