/*
 * RNAuth callback that calls SecurityCenterActivity.onRNAuthFinished on every result, whatever the
 * code and message.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.rnauth.RNAuthCallBack;

class SecurityRNAuthJumpCallBack implements RNAuthCallBack {
    final SecurityCenterActivity activity;

    SecurityRNAuthJumpCallBack(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.rnauth.RNAuthCallBack
    public void onRNAuthResult(int i, String str) {
        this.activity.onRNAuthFinished();
    }
}
