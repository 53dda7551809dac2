/*
 * On click, closes dialog 50 and sends a user info request from bean id 6, tagged with the
 * activity's BEAN_TAG, whose response goes back to the fingerprint switch activity. Then it shows
 * dialog -1 while the request runs.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.UserInfoBean;

class FingerprintUserInfoListener implements View.OnClickListener {
    
    final FingerprintSwitchActivity activity;

    FingerprintUserInfoListener(FingerprintSwitchActivity fingerprintSwitchActivity) {
        this.activity = fingerprintSwitchActivity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(activity, 50);
        UserInfoBean userInfoBean = (UserInfoBean) PayBeanFactory.getInstance().getBean(activity.getActivity(), 6, FingerprintSwitchActivity.BEAN_TAG);
        // The callback is set before execBean so that the response reaches the activity.
        userInfoBean.setResponseCallback(activity);
        userInfoBean.execBean();
        GlobalUtils.safeShowDialog(activity, -1, "");
    }
}
