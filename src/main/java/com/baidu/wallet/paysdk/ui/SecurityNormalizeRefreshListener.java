/*
 * PassNormalize subclass for SecurityCenterActivity. When the inherited onNormalize returns true
 * the page is refreshed; otherwise the activity is finished.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class SecurityNormalizeRefreshListener extends PassUtil.PassNormalize {
    final SecurityCenterActivity activity;

    SecurityNormalizeRefreshListener(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.core.utils.PassUtil.PassNormalize
    public boolean onNormalize(Context context, int i, Map map) {
        if (super.onNormalize(context, i, map)) {
            this.activity.refreshPage();
            // Both paths return false, whatever the parent returned.
            return false;
        }
        this.activity.finish();
        return false;
    }
}
