/*
 * Click handler on PwdPayActivity that logs a statistics event, dismisses dialog 36 and then asks
 * PayController to open pay-way selection with code 101.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;

class OtherPayTypeClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    OtherPayTypeClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PayStatisticsUtil.onEvent(this.activity, "selectOtherPayType", "", "from_youqian_cannot_pay");
        // The dismissal is requested before gotoSelectPayWay is called.
        GlobalUtils.safeDismissDialog(this.activity, 36);
        PayController.getInstance().gotoSelectPayWay(101, this.activity);
    }
}
