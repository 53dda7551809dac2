/*
 * Login callback for PwdManagerActivity. On success it stores the returned credentials through
 * AccountManager; it sets mNeedRefresh to true on success and false on failure.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;

class PwdManagerLoginListener implements ILoginBackListener {
    final PwdManagerActivity activity;

    PwdManagerLoginListener(PwdManagerActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.api.ILoginBackListener
    public void onSuccess(int i, String str) {
        AccountManager.getInstance(this.activity.mContext).saveBdussOrToken(i, str);
        this.activity.mNeedRefresh = true;
    }

    @Override // com.baidu.wallet.api.ILoginBackListener
    public void onFail(int i, String str) {
        // Setting false explicitly clears a refresh request that another callback may have set.
        this.activity.mNeedRefresh = false;
    }
}
