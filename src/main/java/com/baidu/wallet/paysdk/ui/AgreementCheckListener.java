/*
 * Any toggle of the attached checkbox makes the bind-card activity recompute its confirm button;
 * the new checked value is ignored here, so the activity reads the box state itself.
 */
package com.baidu.wallet.paysdk.ui;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BindCardImplActivity activity;

    AgreementCheckListener(BindCardImplActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.updateConfirmButtonState();
    }
}
