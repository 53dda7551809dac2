/*
 * Result callback for the forgot-password flow started by ForgetPwdClickListener. On success it
 * marks PwdManagerActivity for refresh, clears the tasks above it, shows a success toast and logs
 * a statistics event. Failure is ignored.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class ForgetPwdListener implements PasswordController.IPwdListener {
    final ForgetPwdClickListener clickListener;

    ForgetPwdListener(ForgetPwdClickListener listener) {
        this.clickListener = listener;
    }

    @Override // com.baidu.wallet.base.controllers.PasswordController.IPwdListener
    public void onSucceed(String str) {
        // PwdManagerLoginListener also writes this mNeedRefresh flag, setting it true on login
        // success and false on failure.
        this.clickListener.activity.mNeedRefresh = true;
        PwdManagerActivity.clearTasksTopOf(this.clickListener.activity);
        GlobalUtils.toast(this.clickListener.activity, ResUtils.getString(this.clickListener.activity.mContext, "ebpay_pwd_forget_success"));
        PayStatisticsUtil.onEvent(this.clickListener.activity.mContext, "reGetPwdSuc", "", "reGetPwd");
    }

    @Override // com.baidu.wallet.base.controllers.PasswordController.IPwdListener
    public void onFail(int i, String str) {
    }
}
