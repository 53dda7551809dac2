/*
 * Click handler that hides SelectBindCardActivity's tip layout with GONE, so the layout also gives
 * up its space.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class SelectBindCardHideClickListener implements View.OnClickListener {
    final SelectBindCardActivity activity;

    SelectBindCardHideClickListener(SelectBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mTipLayout.setVisibility(View.GONE);
    }
}
