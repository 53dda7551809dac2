/*
 * Click handler that forwards any click on its view to PwdManagerActivity.onEntryClicked,
 * whichever view was clicked.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class PwdManagerClickListener implements View.OnClickListener {
    final PwdManagerActivity activity;

    PwdManagerClickListener(PwdManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onEntryClicked();
    }
}
