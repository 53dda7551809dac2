/*
 * On each global layout of the discount list, compares the scroll content's measured height with
 * the scroll view's and swaps which divider shows: the confirm-area divider when the content
 * overflows, the bottom divider when it fits.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.wallet.core.utils.ResUtils;

class DiscountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiscountListActivity activity;

    DiscountLayoutListener(DiscountListActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        View scrollView = this.activity.findViewById(ResUtils.id(this.activity.getActivity(), "ebpay_selectpay_scrollview"));
        View scrollChild = this.activity.findViewById(ResUtils.id(this.activity.getActivity(), "ebpay_scrollview_root_child"));
        View divideLine = this.activity.findViewById(ResUtils.id(this.activity.mContext, "ebpay_confirm_layout_divideline"));
        // Equal heights count as fitting, e.g. a 600px child in a 600px scroll view shows the
        // bottom divider and hides the other.
        if(scrollChild.getMeasuredHeight() > scrollView.getMeasuredHeight()) {
            divideLine.setVisibility(View.VISIBLE);
            this.activity.findViewById(ResUtils.id(this.activity.getActivity(), "bottom_divide")).setVisibility(View.GONE);
        } else {
            divideLine.setVisibility(View.GONE);
            this.activity.findViewById(ResUtils.id(this.activity.getActivity(), "bottom_divide")).setVisibility(View.VISIBLE);
        }
    }
}
