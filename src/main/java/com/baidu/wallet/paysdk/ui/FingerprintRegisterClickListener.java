/*
 * Handles taps on the fingerprint switch. When the switch is already selected it shows dialog 12;
 * otherwise it logs a register event, hides the face section and its divider, and either shows
 * dialog 50 when FidoAndroid reports no password or starts FIDO registration with a result
 * callback.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.fido.fingerprint.FidoAndroid;

class FingerprintRegisterClickListener implements View.OnClickListener {
    final FingerprintSwitchActivity activity;

    FingerprintRegisterClickListener(FingerprintSwitchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(this.activity.mSwitchButton.isSelected()) {
            this.activity.mSwitchButton.setSelected(true);
            this.activity.showDialog(12);
        } else {
            PayStatisticsUtil.onEvent(this.activity.getActivity(), FidoAndroid.STAT_FP_REGISTER, "");
            this.activity.mSwitchButton.setSelected(false);
            this.activity.mFaceLayout.setVisibility(View.GONE);
            this.activity.findViewById(ResUtils.id(this.activity.mActivityContext, "face_layout_divier")).setVisibility(View.GONE);
            if(!FidoAndroid.getInstance().hasPwd()) {
                GlobalUtils.safeShowDialog(this.activity, 50, "");
            } else {
                // Enrollment is sampled before registering so the result callback can tell a
                // cancel made with fingerprints present from one made without any.
                this.activity.mHasEnrolledFingerprints = FidoAndroid.getInstance().hasEnrolledFingerprints(this.activity.getActivity());
                FidoAndroid.getInstance().register(this.activity, new FingerprintRegisterResultCallback(this));
            }
        }

    }
}
