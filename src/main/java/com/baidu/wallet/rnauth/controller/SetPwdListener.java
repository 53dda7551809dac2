/*
 * Callback for the set-password flow started by RNAuthController.setPwd. On success it resumes
 * routing at the bind-card step (routeByPrePass) or at the step after it (routeFromPrePass), using
 * the activity captured at creation. Unlike the check listener, it has no grade shortcut.
 */
package com.baidu.wallet.rnauth.controller;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.BaseActivity;

class SetPwdListener implements PasswordController.IPwdListener {
    final RNAuthController controller;
    final int nextStep;
    final BaseActivity activity;

    SetPwdListener(RNAuthController controller, int nextStep,
            BaseActivity baseActivity) {
        this.controller = controller;
        this.nextStep = nextStep;
        this.activity = baseActivity;
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }

    @Override
    public void onSucceed(String result) {
        // A nextStep other than STEP_2 or STEP_3 leaves the flow where it is.
        if (this.nextStep == RNAuthController.STEP_2) {
            controller.routeByPrePass(activity);
        } else if (this.nextStep == RNAuthController.STEP_3) {
            controller.routeFromPrePass(activity, true);
        }
    }

}
