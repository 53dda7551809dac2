/*
 * Save button handler that first asks the user to confirm their payment password, tagged
 * from_passfree_save. The save itself happens only in PassWordFreeSaveResultListener after the
 * check succeeds.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;

class PassWordFreeSaveListener implements View.OnClickListener {
    
    final PassWordFreeActivity activity;
    
    PassWordFreeSaveListener(PassWordFreeActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        PasswordController.getPassWordInstance().checkPwd(this.activity.context,
                "from_passfree_save", new PassWordFreeSaveResultListener(this));
    }
}
