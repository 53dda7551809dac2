/*
 * Click handler that opens the discount page through PayController for SelectBindCardActivity. It
 * registers a DiscountPageCallback, so price changes there update the activity.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PayController;

class SelectBindCardDiscountClickListener implements View.OnClickListener {
    final SelectBindCardActivity activity;

    SelectBindCardDiscountClickListener(SelectBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PayController.getInstance().gotoDiscountPage(this.activity, new DiscountPageCallback(this));
    }
}
