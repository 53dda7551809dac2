/*
 * Before opening payment method selection with code 101, it calls clearMktSolution on the
 * PayRequest cached under key_pay_request and closes dialog 34.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.paysdk.datamodel.PayRequest;

class PayReselectWayListener implements View.OnClickListener {
    
    final PayBaseActivity activity;
    
    PayReselectWayListener(PayBaseActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Needs a PayRequest cached under key_pay_request; if the cache yields null, the click throws
     * before dialog 34 is closed.
     */
    public void onClick(View v) {
        ((PayRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request")).clearMktSolution();
        GlobalUtils.safeDismissDialog(this.activity, 34);
        PayController.getInstance().gotoSelectPayWay(101, this.activity);
    }
}
