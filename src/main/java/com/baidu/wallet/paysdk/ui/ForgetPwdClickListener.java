/*
 * Click handler on PwdManagerActivity that starts the PasswordController singleton's
 * forgot-password flow. It passes a ForgetPwdListener, which reaches back to the activity through
 * this listener.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;

class ForgetPwdClickListener implements View.OnClickListener {
    final PwdManagerActivity activity;

    ForgetPwdClickListener(PwdManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PasswordController.getPassWordInstance().fogetPasswd(this.activity.mContext, new ForgetPwdListener(this));
    }
}
