/*
 * Click handler on PwdPayActivity that dismisses dialog 37, calls clearMktSolution on the cached
 * pay request and opens pay-way selection with code 101.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.paysdk.datamodel.PayRequest;

class SelectPayWayClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    SelectPayWayClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 37);
        ((PayRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request")).clearMktSolution();
        // Navigation comes after clearMktSolution. The cast before it requires a PayRequest to be
        // cached under key_pay_request.
        PayController.getInstance().gotoSelectPayWay(101, this.activity);
    }
}
