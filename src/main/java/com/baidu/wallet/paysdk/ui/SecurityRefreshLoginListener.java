/*
 * Login callback for SecurityCenterActivity. On success it saves the returned credentials through
 * AccountManager and then reloads the page with refreshPage; on failure the page is left as it is.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;

class SecurityRefreshLoginListener implements ILoginBackListener {
    final SecurityCenterActivity activity;

    SecurityRefreshLoginListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.api.ILoginBackListener
    public void onSuccess(int i, String str) {
        AccountManager.getInstance(this.activity.getActivity()).saveBdussOrToken(i, str);
        // The refresh is called after saveBdussOrToken has returned.
        this.activity.refreshPage();
    }

    @Override // com.baidu.wallet.api.ILoginBackListener
    public void onFail(int i, String str) {
    }
}
