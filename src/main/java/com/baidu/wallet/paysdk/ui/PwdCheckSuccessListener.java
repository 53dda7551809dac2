/*
 * After a password is set, puts the activity's pending password request back in the cache and
 * clears the tasks above the activity. It then shows the ebpay_set_pwd_success toast, hides the
 * error message and sets pwdSetDone. A failure does nothing.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class PwdCheckSuccessListener implements PasswordController.IPwdListener {
    
    final PwdCheckActivity activity;
    
    PwdCheckSuccessListener(PwdCheckActivity activity) {
        this.activity = activity;
    }
    
    public void onSucceed(String pwd) {
        // The request is stored under its own getRequestId() key; a null mPwdRequest skips the
        // caching and the later steps still run.
        if (this.activity.mPwdRequest != null) {
            BeanRequestCache.getInstance().addBeanRequestToCache(
                    this.activity.mPwdRequest.getRequestId(),
                    this.activity.mPwdRequest);
        }
        PwdCheckActivity.clearTasksTopOf(this.activity);
        GlobalUtils.toast(this.activity.getActivity(),
                ResUtils.getString(this.activity.getActivity(),
                "ebpay_set_pwd_success"));
        this.activity.hideErrorMsg();
        this.activity.pwdSetDone = true;
    }
    
    public void onFail(int errCode, String errMsg) {
    }
}
