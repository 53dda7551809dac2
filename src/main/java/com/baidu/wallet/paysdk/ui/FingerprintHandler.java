/*
 * Handles PwdPayActivity's fingerprint messages, sorting each one by its what code into a result,
 * a switch-to-password or a cancel case. A successful result stops listening before calling
 * onFingerprintSuccess. A failed result leaves listening on and calls onFingerprintFailed. The
 * password case stops listening, shows a toast and switches the activity to password entry.
 */
package com.baidu.wallet.paysdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.fido.fingerprint.FingerprintHelper;

class FingerprintHandler extends Handler {
    final PwdPayActivity activity;

    FingerprintHandler(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // This runs for every message, including ones passed to super, so the helper points at
        // this activity before any branch uses it.
        FingerprintHelper.getInstance().setActivity(this.activity);
        if (PwdPayActivity.MSG_FINGERPRINT_RESULT == message.what) {
            if (PwdPayActivity.FINGERPRINT_RESULT_OK == message.arg1) {
                FingerprintHelper.getInstance().setListening(false);
                this.activity.onFingerprintSuccess();
                return;
            }
            // Any arg1 other than FINGERPRINT_RESULT_OK lands here, and setListening(false) is not
            // called.
            this.activity.onFingerprintFailed();
        } else if (PwdPayActivity.MSG_FINGERPRINT_USE_PWD == message.what) {
            Activity activity = this.activity.getActivity();
            FingerprintHelper.getInstance().setListening(false);
            GlobalUtils.toast(activity, ResUtils.getString(activity, "bd_wallet_fingerprint_use_pwd"));
            this.activity.switchToPwdPay();
        } else if (PwdPayActivity.MSG_FINGERPRINT_CANCEL == message.what) {
            FingerprintHelper.getInstance().setListening(false);
        } else {
            // Unknown what codes fall through to the default Handler behaviour.
            super.handleMessage(message);
        }
    }
}
