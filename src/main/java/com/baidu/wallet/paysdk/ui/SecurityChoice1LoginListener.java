/*
 * Login callback for SecurityCenterActivity. On success it saves the returned credentials, sets
 * mJumpType to 1 and calls handleJump; failure does nothing.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;

class SecurityChoice1LoginListener implements ILoginBackListener {
    final SecurityCenterActivity activity;

    SecurityChoice1LoginListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.api.ILoginBackListener
    public void onSuccess(int i, String str) {
        AccountManager.getInstance(this.activity.getActivity()).saveBdussOrToken(i, str);
        // mJumpType is set before handleJump, as the choice 2 and 3 click listeners do with 2 and
        // 3.
        this.activity.mJumpType = 1;
        this.activity.handleJump();
    }

    @Override // com.baidu.wallet.api.ILoginBackListener
    public void onFail(int i, String str) {
    }
}
