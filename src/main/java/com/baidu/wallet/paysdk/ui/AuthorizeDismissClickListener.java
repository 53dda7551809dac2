/*
 * Click handler for an AuthorizeActivity view that hands the activity and id 18 to
 * GlobalUtils.safeDismissDialog and does nothing else.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class AuthorizeDismissClickListener implements View.OnClickListener {
    final AuthorizeActivity activity;

    AuthorizeDismissClickListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, 18);
    }
}
