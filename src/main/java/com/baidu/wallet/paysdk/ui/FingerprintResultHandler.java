/*
 * Runs on the activity's handler and turns fingerprint register and unregister results into a
 * toast plus a refreshed switch. Each result code picks a string resource; the cancel code instead
 * re-checks enrollment and, if fingerprints now exist, starts registration again with
 * FingerprintRegisterCallback. After every message the switch and layout are redrawn from
 * FidoAndroid's isRegistered state, not from the code itself.
 */
package com.baidu.wallet.paysdk.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.fido.fingerprint.FidoAndroid;

class FingerprintResultHandler extends Handler {
    final FingerprintSwitchActivity activity;

    FingerprintResultHandler(FingerprintSwitchActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        FingerprintSwitchActivity context = this.activity;
        String tip = null;
        String resName;
        if(FidoAndroid.CODE_FP_REG_OK == msg.what) {
            resName = "bd_wallet_fingerprint_reg_ok";
            tip = ResUtils.getString(context, resName);
        } else if(FidoAndroid.CODE_FP_REG_FAIL == msg.what) {
            resName = "bd_wallet_fingerprint_reg_failed";
            tip = ResUtils.getString(context, resName);
        } else if(FidoAndroid.CODE_FP_NO_NEWWORK == msg.what) {
            resName = "ebpay_no_network";
            tip = ResUtils.getString(context, resName);
        } else if(FidoAndroid.CODE_FP_REG_CANCEL == msg.what) {
            // Cancel is acted on only while mIsResumed is true; before that the same message is
            // re-posted after 200 ms, repeating until the activity resumes.
            if(this.activity.mIsResumed) {
                FingerprintSwitchActivity switchActivity = this.activity;
                FidoAndroid fido = FidoAndroid.getInstance();
                boolean enrolled = fido.hasEnrolledFingerprints(this.activity.getActivity());
                switchActivity.mHasEnrolledFingerprints = enrolled;
                // With no enrolled fingerprints the failure tip is shown; with some, registration
                // restarts and its result arrives later as a new message.
                if(!this.activity.mHasEnrolledFingerprints) {
                    String failedResName = "bd_wallet_fingerprint_reg_failed";
                    tip = ResUtils.getString(context, failedResName);
                } else {
                    FidoAndroid fidoAndroid = FidoAndroid.getInstance();
                    FingerprintSwitchActivity registerActivity = this.activity;
                    FidoAndroid.FidoCallback callback = new FingerprintRegisterCallback(this);
                    fidoAndroid.register(registerActivity, callback);
                }
            } else {
                this.activity.mHandler.sendMessageDelayed(this.activity.mHandler.obtainMessage(FidoAndroid.CODE_FP_REG_CANCEL), 200L);
            }
        } else if(FidoAndroid.CODE_FP_UNREG_OK == msg.what) {
            resName = "bd_wallet_fingerprint_unreg_ok";
            tip = ResUtils.getString(context, resName);
        } else if(FidoAndroid.CODE_FP_UNREG_FAIL == msg.what) {
            resName = "bd_wallet_fingerprint_unreg_failed";
            tip = ResUtils.getString(context, resName);
        }

        // This block also runs on the cancel paths, including each 200 ms re-post, so tip can be
        // null there while the switch still resyncs with the registered state.
        if(msg != null) {
            GlobalUtils.toast(this.activity.getActivity(), tip);
            if(FidoAndroid.getInstance().isRegistered()) {
                this.activity.mSwitchButton.setSelected(true);
                this.activity.showRegisteredState();
            } else {
                this.activity.mSwitchButton.setSelected(false);
                this.activity.showUnregisteredState();
            }
        }

    }
}
