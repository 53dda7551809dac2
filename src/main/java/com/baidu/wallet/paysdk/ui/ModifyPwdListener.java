/*
 * Result callback for a modify-password flow. On success it records a statistics event using the
 * activity context reached through ModifyPwdClickListener; on failure nothing happens.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class ModifyPwdListener implements PasswordController.IPwdListener {
    final ModifyPwdClickListener clickListener;

    ModifyPwdListener(ModifyPwdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override // com.baidu.wallet.base.controllers.PasswordController.IPwdListener
    public void onSucceed(String str) {
        // Unlike ForgetPwdListener, this sets no refresh flag, clears no tasks and shows no toast.
        PayStatisticsUtil.onEvent(this.clickListener.activity.mContext, "modifyPwdSuc", "", "editPwd");
    }

    @Override // com.baidu.wallet.base.controllers.PasswordController.IPwdListener
    public void onFail(int i, String str) {
    }
}
