/*
 * Login callback for SecurityCenterActivity. On success it stores the returned int and string with
 * AccountManager.saveBdussOrToken and then opens PrivacyProtectionActivity.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Intent;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;

class PrivacyProtectionLoginListener implements ILoginBackListener {
    final SecurityCenterActivity activity;

    PrivacyProtectionLoginListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.api.ILoginBackListener
    public void onSuccess(int i, String str) {
        AccountManager.getInstance(this.activity.getActivity()).saveBdussOrToken(i, str);
        this.activity.startActivity(new Intent(this.activity.getActivity(), PrivacyProtectionActivity.class));
    }

    /**
     * On failure the code and message are dropped and no screen opens.
     */
    @Override // com.baidu.wallet.api.ILoginBackListener
    public void onFail(int i, String str) {
    }
}
