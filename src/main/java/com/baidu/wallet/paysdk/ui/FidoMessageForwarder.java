/*
 * Posts each FidoAndroid action result to the fidoHandler of the owner's activity, as a message
 * whose what is the result code; the action argument is ignored.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.fido.fingerprint.FidoAndroid;

class FidoMessageForwarder implements FidoAndroid.ActionCallback {
    
    final FingerprintUnregisterClickListener owner;
    
    FidoMessageForwarder(FingerprintUnregisterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onActionResult(FidoAndroid.Action action, int resultMsg) {
        owner.activity.fidoHandler.obtainMessage(resultMsg).sendToTarget();
    }
}
