/*
 * Success callback after a password is set from PwdPayActivity. If the tip view exists, it hides
 * the set-password tip and refreshes the activity. It then clears tasks above the activity, shows
 * a success toast and re-adds the activity's mBeanRequest to BeanRequestCache under its request
 * id. Failure is ignored.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class SetPwdSuccessListener implements PasswordController.IPwdListener {
    final PwdPayActivity activity;

    SetPwdSuccessListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.wallet.base.controllers.PasswordController.IPwdListener
    public void onSucceed(String str) {
        // refreshAfterPwdSet runs only when the tip view exists; task clearing and the toast
        // happen either way.
        if (this.activity.mSetPwdTipView != null) {
            this.activity.mSetPwdTipView.setVisibility(View.GONE);
            this.activity.refreshAfterPwdSet();
        }
        PwdPayActivity.clearTasksTopOf(this.activity);
        GlobalUtils.toast(this.activity.mContext, ResUtils.getString(this.activity.mContext, "ebpay_set_pwd_success"));
        // This step is skipped when mBeanRequest is null; otherwise the request is added under its
        // own getRequestId.
        if (this.activity.mBeanRequest != null) {
            BeanRequestCache.getInstance().addBeanRequestToCache(this.activity.mBeanRequest.getRequestId(), this.activity.mBeanRequest);
        }
    }

    @Override // com.baidu.wallet.base.controllers.PasswordController.IPwdListener
    public void onFail(int i, String str) {
    }
}
