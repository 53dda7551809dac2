/*
 * Hands each FidoAndroid action result to the fingerprint switch activity's fidoHandler as a
 * message whose what field is the result code. The activity's handler decides what happens, and
 * the action is not read.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.fido.fingerprint.FidoAndroid;

class FingerprintFidoCallback implements FidoAndroid.ActionCallback {
    
    final FingerprintSwitchActivity activity;

    FingerprintFidoCallback(FingerprintSwitchActivity fingerprintSwitchActivity) {
        this.activity = fingerprintSwitchActivity;
    }

    @Override
    public void onActionResult(FidoAndroid.Action action, int resultMsg) {
        activity.fidoHandler.obtainMessage(resultMsg).sendToTarget();
    }
};
