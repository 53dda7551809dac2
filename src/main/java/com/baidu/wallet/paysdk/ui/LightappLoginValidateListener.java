/*
 * After a login check succeeds, stores the returned pass_bduss value through AccountManager with
 * type 0. It then reports the whole result map to the wallet singleton's onLoginChange.
 */
package com.baidu.wallet.paysdk.ui;

import android.text.TextUtils;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.ILoginValidateListener;
import com.baidu.wallet.base.datamodel.AccountManager;

import java.util.Map;

class LightappLoginValidateListener implements ILoginValidateListener {
    
    final LightappBrowseActivity activity;
    
    LightappLoginValidateListener(LightappBrowseActivity lightappBrowseActivity) {
        this.activity = lightappBrowseActivity;
    }
    
    @Override
    public void onValidateSuccess(Map loginData) {
        // A null map, a missing key or an empty value is ignored: nothing is saved and no login
        // change is reported.
        if ((loginData != null) && (loginData.containsKey("pass_bduss"))
                && (!TextUtils.isEmpty((CharSequence) loginData.get("pass_bduss")))) {
            String bduss = (String) loginData.get("pass_bduss");
            AccountManager accountManager = AccountManager.getInstance(activity);
            accountManager.saveBdussOrToken(0, bduss);
            BaiduWallet.getInstance().onLoginChange(activity, loginData);
        }
    }
}
