/*
 * Has the same logic as LightappLoginValidateListener. On a successful login check it saves the
 * non-empty pass_bduss value through AccountManager with type 0, then reports the login map to the
 * wallet singleton's onLoginChange.
 */
package com.baidu.wallet.paysdk.ui;

import android.text.TextUtils;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.ILoginValidateListener;
import com.baidu.wallet.base.datamodel.AccountManager;

import java.util.Map;

class LightappLoginValidateListenerAlt implements ILoginValidateListener {
    
    final LightappBrowseActivity activity;
    
    LightappLoginValidateListenerAlt(LightappBrowseActivity lightappBrowseActivity) {
        this.activity = lightappBrowseActivity;
    }
    
    @Override
    public void onValidateSuccess(Map loginData) {
        // Null maps, absent keys and empty strings all fall through with no side effect, so an
        // incomplete result changes no account state.
        if ((loginData != null) && (loginData.containsKey("pass_bduss"))
                && (!TextUtils.isEmpty((CharSequence) loginData.get("pass_bduss")))) {
            String bduss = (String) loginData.get("pass_bduss");
            AccountManager accountManager = AccountManager.getInstance(activity);
            accountManager.saveBdussOrToken(0, bduss);
            BaiduWallet.getInstance().onLoginChange(activity, loginData);
        }
    }
}
