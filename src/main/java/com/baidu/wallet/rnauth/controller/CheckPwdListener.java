/*
 * Callback for the password check started by RNAuthController.checkPwd. When the check succeeds,
 * it either finishes the real-name auth flow (a grade-one cached request) or resumes routing at
 * the bind-card step or the step after it.
 */
package com.baidu.wallet.rnauth.controller;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.BaseActivity;

class CheckPwdListener implements PasswordController.IPwdListener {
    final RNAuthController controller;
    final boolean gradeOne;
    final int nextStep;
    final BaseActivity activity;

    CheckPwdListener(RNAuthController rNAuthController, boolean gradeOne,
            int nextStep, BaseActivity baseActivity) {
        this.controller = rNAuthController;
        this.gradeOne = gradeOne;
        this.nextStep = nextStep;
        this.activity = baseActivity;
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }

    @Override
    public void onSucceed(String result) {
        // gradeOne is tested before nextStep, so a grade-one request finishes the flow whatever
        // step was asked for. A nextStep other than STEP_2 or STEP_3 does nothing.
        if (this.gradeOne) {
            com.baidu.wallet.rnauth.RNAuthFlow.finishAuth();
        } else if (this.nextStep == RNAuthController.STEP_2) {
            controller.routeByPrePass(activity);
        } else if (this.nextStep == RNAuthController.STEP_3) {
            controller.routeFromPrePass(activity, true);
        }
    }
}
