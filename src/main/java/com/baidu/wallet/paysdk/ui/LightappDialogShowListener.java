/*
 * Click handler that opens the browser's menu by calling show() on the activity's menu field,
 * which must be set before the first click.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class LightappDialogShowListener implements View.OnClickListener {
    
    final LightappBrowseActivity activity;
    
    LightappDialogShowListener(LightappBrowseActivity lightappBrowseActivity) {
        this.activity = lightappBrowseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.menu.show();
    }
}
