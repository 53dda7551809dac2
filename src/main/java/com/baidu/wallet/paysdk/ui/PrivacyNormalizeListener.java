/*
 * Wraps the base pass normalize step. When the base onNormalize reports success, the activity's
 * onPassNormalized runs, and false is returned in every case, whatever the base result.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class PrivacyNormalizeListener extends PassUtil.PassNormalize {
    
    final PrivacyProtectionActivity activity;

    PrivacyNormalizeListener(PrivacyProtectionActivity activity) {
        this.activity = activity;
    }

    public boolean onNormalize(Context context, int resultCode, Map result) {
        if (super.onNormalize(context, resultCode, result)) {
            this.activity.onPassNormalized();
        }
        return false;
    }
}
