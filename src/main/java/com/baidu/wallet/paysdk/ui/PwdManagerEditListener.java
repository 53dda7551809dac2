/*
 * Edit-password entry on the password manager screen: it logs a modifyPwdLayoutClick event with
 * the value modifyPwd, then calls PasswordController.editPwd with a new PwdManagerListener built
 * around this click listener.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class PwdManagerEditListener implements View.OnClickListener {
    
    final PwdManagerActivity activity;
    
    PwdManagerEditListener(PwdManagerActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        PayStatisticsUtil.onEvent(this.activity.context, "modifyPwdLayoutClick", "", "modifyPwd");
        PasswordController.getPassWordInstance().editPwd(this.activity.context,
                new PwdManagerListener(this));
    }
}
