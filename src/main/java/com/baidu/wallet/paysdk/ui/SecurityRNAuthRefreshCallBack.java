/*
 * RNAuth callback that refreshes SecurityCenterActivity only when the result code is 0; any other
 * code is ignored.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.rnauth.RNAuthCallBack;

class SecurityRNAuthRefreshCallBack implements RNAuthCallBack {
    final SecurityCenterActivity activity;

    SecurityRNAuthRefreshCallBack(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.rnauth.RNAuthCallBack
    public void onRNAuthResult(int i, String str) {
        if (i == 0) {
            this.activity.refreshPage();
        }
    }
}
