/*
 * Handles taps on discount rows; each row's tag says whether it is enabled and selected, and holds
 * the tip shown when it is disabled.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;

class DiscountClickListener implements View.OnClickListener {
    final DiscountBaseActivity activity;

    DiscountClickListener(DiscountBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        DiscountBaseActivity.DiscountViewTag tag = (DiscountBaseActivity.DiscountViewTag)view.getTag();
        if(tag.isEnable) {
            // The event is logged with the negated current selection, then the pay amount is
            // recalculated from the tapped tag; disabled rows only toast their tip and recalculate
            // nothing.
            PayStatisticsUtil.onEvent(this.activity.mContext, "clickCoupon", "", DiscountBaseActivity.getCouponStatValues(this.activity, !tag.isSelected));
            this.activity.doCalcPayAmount(tag);
        } else {
            GlobalUtils.toast(this.activity.mContext, tag.disbaleTips);
        }

    }
}
