/*
 * Click handler for a credit option: it stores the option's index, shows the title bar's second
 * right zone notice and redraws the credit list.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class PassWordFreeItemClickListener implements View.OnClickListener {

    final PassWordFreeActivity activity;

    PassWordFreeItemClickListener(PassWordFreeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Each option view must carry an Integer tag; any other tag type throws a
        // ClassCastException.
        this.activity.selectedCreditIndex = ((Integer) v.getTag()).intValue();
        if (this.activity.titleBar != null)
            this.activity.titleBar.setRightImgZone2NotifyVisibility(0);
        this.activity.refreshCreditViews();
    }
}
