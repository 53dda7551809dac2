package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Switches password-free on or off and shows or hides the credit options to match.
 */
class PassWordFreeToggleListener implements View.OnClickListener {

    final PassWordFreeActivity activity;

    PassWordFreeToggleListener(PassWordFreeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Shows the title bar's second-zone notify marker; any toggle counts as an unsaved change.
        if (this.activity.titleBar != null)
            this.activity.titleBar.setRightImgZone2NotifyVisibility(0);
        if (this.activity.switchView.isSelected()) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.activity.creditTitleView.setVisibility(8);
            this.activity.creditListView.setVisibility(8);
            this.activity.findViewById(ResUtils.id(this.activity.context, "face_layout_divier")).setVisibility(8);
            this.activity.switchView.setSelected(false);
        } else {
            this.activity.creditTitleView.setVisibility(0);
            this.activity.creditListView.setVisibility(0);
            this.activity.findViewById(ResUtils.id(this.activity.context, "face_layout_divier")).setVisibility(0);
            this.activity.switchView.setSelected(true);
            // Turning on clears the choice, so saving needs a new selection from the list.
            this.activity.selectedCreditIndex = -1;
            this.activity.refreshCreditViews();
        }
    }
}
