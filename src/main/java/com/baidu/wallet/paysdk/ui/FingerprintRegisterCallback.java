/*
 * FIDO callback for the registration that FingerprintResultHandler restarts: success posts
 * CODE_FP_REG_OK to the activity's handler, and every other code, cancel and network errors
 * included, is posted as CODE_FP_REG_FAIL.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.fido.fingerprint.FidoAndroid;

class FingerprintRegisterCallback implements FidoAndroid.FidoCallback {
    final FingerprintResultHandler resultHandler;

    FingerprintRegisterCallback(FingerprintResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onResult(FidoAndroid.Action action, int code) {
        if(FidoAndroid.CODE_FP_REG_OK == code) {
            this.resultHandler.activity.mHandler.obtainMessage(FidoAndroid.CODE_FP_REG_OK).sendToTarget();
        } else {
            this.resultHandler.activity.mHandler.obtainMessage(FidoAndroid.CODE_FP_REG_FAIL).sendToTarget();
        }

    }
}
