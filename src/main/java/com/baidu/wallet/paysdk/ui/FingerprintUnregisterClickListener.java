/*
 * Unregister action on the fingerprint screen: logs the unregister event, closes dialog 12, hides
 * the face section and its divider, then asks FidoAndroid to unregister, passing a
 * FidoMessageForwarder built on this listener as the callback.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.fido.fingerprint.FidoAndroid;

class FingerprintUnregisterClickListener implements View.OnClickListener {
    final FingerprintSwitchActivity activity;

    FingerprintUnregisterClickListener(FingerprintSwitchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PayStatisticsUtil.onEvent(this.activity.getActivity(), FidoAndroid.STAT_FP_UNREGISTER, "");
        GlobalUtils.safeDismissDialog(this.activity, 12);
        this.activity.mFaceLayout.setVisibility(View.GONE);
        this.activity.findViewById(ResUtils.id(this.activity.mActivityContext, "face_layout_divier")).setVisibility(View.GONE);
        FidoAndroid.getInstance().unregister(this.activity, new FidoMessageForwarder(this));
    }
}
