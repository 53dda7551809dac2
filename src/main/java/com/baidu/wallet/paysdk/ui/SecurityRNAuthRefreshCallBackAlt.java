/*
 * RNAuth callback, identical in behaviour to SecurityRNAuthRefreshCallBack, that refreshes
 * SecurityCenterActivity only when the result code is 0.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.rnauth.RNAuthCallBack;

class SecurityRNAuthRefreshCallBackAlt implements RNAuthCallBack {
    final SecurityCenterActivity activity;

    SecurityRNAuthRefreshCallBackAlt(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.rnauth.RNAuthCallBack
    public void onRNAuthResult(int i, String str) {
        if (i == 0) {
            this.activity.refreshPage();
        }
    }
}
