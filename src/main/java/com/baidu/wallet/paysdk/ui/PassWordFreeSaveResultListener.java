/*
 * Runs after the password check for saving password-free settings. On success it shows dialog 0
 * and takes request bean 521 from the factory. It fills the bean from the switch state and the
 * chosen credit entry, logs a passfreeSaveSetting event and sends the request, and the activity
 * receives the response. A failed check does nothing.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.paysdk.beans.PassFreeSaveBean;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;

class PassWordFreeSaveResultListener implements PasswordController.IPwdListener {
    
    final PassWordFreeSaveListener parent;

    PassWordFreeSaveResultListener(PassWordFreeSaveListener parent) {
        this.parent = parent;
    }

    public void onSucceed(String password) {
        GlobalUtils.safeShowDialog(this.parent.activity, 0, "");
        PassFreeSaveBean bean = (PassFreeSaveBean) PayBeanFactory
                .getInstance()
                .getBean(this.parent.activity.context, 521, this.parent.activity.beanTag);
        // "1" enables password-free payment with the chosen credit, "2" disables it
        if (this.parent.activity.switchView.isSelected()) {
            // The chosen index must lie inside passfree_credit_map: for example, index 2 needs at
            // least 3 entries. A negative index or a null info or map skips this block.
            if (this.parent.activity.passfreeInfo != null && this.parent.activity.passfreeInfo.passfree_credit_map != null && this.parent.activity.selectedCreditIndex >= 0 && this.parent.activity.passfreeInfo.passfree_credit_map.length > this.parent.activity.selectedCreditIndex) {
                String credit = this.parent.activity.passfreeInfo.passfree_credit_map[this.parent.activity.selectedCreditIndex].credit;
                bean.setParams(password, "1", credit);
                PayStatisticsUtil.onEvent(this.parent.activity, "passfreeSaveSetting", "", this.parent.activity
                        .buildSaveEventValue("1", credit));
            }
        } else {
            bean.setParams(password, "2", "");
            PayStatisticsUtil.onEvent(this.parent.activity, "passfreeSaveSetting", "", this.parent.activity
                    .buildSaveEventValue("2", ""));
        }
        // The activity is the response callback, so it receives the save result.
        bean.setResponseCallback(this.parent.activity);
        bean.execBean();
    }

    public void onFail(int code, String result) {
    }
}
