/*
 * Price listener that SelectBindCardDiscountClickListener hands to PayController.gotoDiscountPage.
 * When the pay price changes, it reaches SelectBindCardActivity through that click listener and
 * asks it to update its price.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.paysdk.datamodel.PayRequest;

class DiscountPageCallback implements PayController.PayPriceListener {
    final SelectBindCardDiscountClickListener clickListener;

    DiscountPageCallback(SelectBindCardDiscountClickListener selectBindCardDiscountClickListener) {
        this.clickListener = selectBindCardDiscountClickListener;
    }

    @Override // com.baidu.wallet.base.controllers.PayController.PayPriceListener
    public void onPayPriceChanged(PayRequest.PayPrice payPrice) {
        // The PayPrice argument is not passed on; only the activity's own updatePrice runs.
        this.clickListener.activity.updatePrice();
    }
}
