/*
 * Maps FIDO registration results from the switch tap onto messages for the activity's handler. OK
 * and FAIL pass through unchanged; a cancel becomes FAIL when fingerprints were enrolled at the
 * start and CANCEL otherwise; a network error passes through; any other code posts nothing.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.fido.fingerprint.FidoAndroid;

class FingerprintRegisterResultCallback implements FidoAndroid.FidoCallback {
    final FingerprintRegisterClickListener clickListener;

    FingerprintRegisterResultCallback(FingerprintRegisterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(FidoAndroid.Action action, int code) {
        if(FidoAndroid.CODE_FP_REG_OK != code && FidoAndroid.CODE_FP_REG_FAIL != code) {
            if(FidoAndroid.CODE_FP_REG_CANCEL == code) {
                if(this.clickListener.activity.mHasEnrolledFingerprints) {
                    // Routing to CANCEL instead would make the handler re-check enrollment and
                    // restart registration.
                    this.clickListener.activity.mHandler.obtainMessage(FidoAndroid.CODE_FP_REG_FAIL).sendToTarget();
                } else {
                    this.clickListener.activity.mHandler.obtainMessage(FidoAndroid.CODE_FP_REG_CANCEL).sendToTarget();
                }
            } else if(FidoAndroid.CODE_FP_NO_NEWWORK == code) {
                this.clickListener.activity.mHandler.obtainMessage(FidoAndroid.CODE_FP_NO_NEWWORK).sendToTarget();
            }

        } else {
            this.clickListener.activity.mHandler.obtainMessage(code).sendToTarget();
        }
    }
}
