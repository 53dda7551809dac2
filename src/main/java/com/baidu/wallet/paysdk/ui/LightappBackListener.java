/*
 * Back button handler for the light app browser: it hides the soft keyboard, then calls
 * onBackPressed, the same path the hardware back key takes.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class LightappBackListener implements View.OnClickListener {
    
    final LightappBrowseActivity activity;
    
    LightappBackListener(LightappBrowseActivity lightappBrowseActivity) {
        this.activity = lightappBrowseActivity;
    }
    
    @Override
    public void onClick(View view) {
        GlobalUtils.hideKeyboard(activity.getActivity());
        activity.onBackPressed();
    }
}
