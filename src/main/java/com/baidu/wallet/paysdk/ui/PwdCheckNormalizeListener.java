/*
 * Checks the pass normalize result: success calls the activity's onNormalizeSuccess, failure
 * finishes the password check activity, and false is returned in both cases.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class PwdCheckNormalizeListener extends PassUtil.PassNormalize {
    
    final PwdCheckActivity activity;

    PwdCheckNormalizeListener(PwdCheckActivity activity) {
        this.activity = activity;
    }

    public boolean onNormalize(Context context, int resultCode, Map result) {
        if (super.onNormalize(context, resultCode, result)) {
            this.activity.onNormalizeSuccess();
        } else {
            this.activity.finish();
        }
        return false;
    }
}
