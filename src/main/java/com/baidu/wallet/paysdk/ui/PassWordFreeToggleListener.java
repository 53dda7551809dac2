/*
 * Flips the password-free switch on each click. Turning it off hides the credit title, the credit
 * list and the divider. Turning it on shows them again, resets the chosen credit to -1 and redraws
 * the list, so the user has to pick a credit again.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

class PassWordFreeToggleListener implements View.OnClickListener {

    final PassWordFreeActivity activity;

    PassWordFreeToggleListener(PassWordFreeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.titleBar != null)
            this.activity.titleBar.setRightImgZone2NotifyVisibility(0);
        // The test reads the state before the flip: selected means the switch was on and is now
        // being turned off.
        if (this.activity.switchView.isSelected()) {
            this.activity.creditTitleView.setVisibility(View.GONE);
            this.activity.creditListView.setVisibility(View.GONE);
            this.activity.findViewById(ResUtils.id(this.activity.context, "face_layout_divier")).setVisibility(View.GONE);
            this.activity.switchView.setSelected(false);
        } else {
            this.activity.creditTitleView.setVisibility(View.VISIBLE);
            this.activity.creditListView.setVisibility(View.VISIBLE);
            this.activity.findViewById(ResUtils.id(this.activity.context, "face_layout_divier")).setVisibility(View.VISIBLE);
            this.activity.switchView.setSelected(true);
            this.activity.selectedCreditIndex = -1;
            this.activity.refreshCreditViews();
        }
    }
}
