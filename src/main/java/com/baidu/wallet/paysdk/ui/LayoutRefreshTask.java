/*
 * Re-lays out the bind-card form for a given set of visible rows: first repositions the root view
 * by an offset from getRootViewOffset, then updates the input areas using the same five flags.
 */
package com.baidu.wallet.paysdk.ui;

import android.text.TextUtils;

class LayoutRefreshTask implements Runnable {
    final BindCardImplActivity activity;
    final boolean showIdCard;
    final boolean showCvv2;
    final boolean showDate;
    final boolean showTrueName;
    final boolean showMobile;

    LayoutRefreshTask(BindCardImplActivity activity, boolean showIdCard, boolean showCvv2, boolean showDate, boolean showTrueName, boolean showMobile) {
        this.activity = activity;
        this.showIdCard = showIdCard;
        this.showCvv2 = showCvv2;
        this.showDate = showDate;
        this.showTrueName = showTrueName;
        this.showMobile = showMobile;
    }

    public void run() {
        // The offset depends on three inputs: whether an ID or CVV2 row shows while the info is
        // not prefilled, whether the controller has prefill text, and the card type.
        this.activity.fixRootViewPosition(BindCardImplActivity.getRootViewOffset(this.activity, (this.showIdCard || this.showCvv2) && !this.activity.isInfoPrefilled(), !TextUtils.isEmpty(this.activity.mBindCardController.getPrefillText()), this.activity.mBindCardController.getCardType()));
        BindCardImplActivity.updateInputAreas(this.activity, this.showIdCard, this.showCvv2, this.showDate, this.showTrueName, this.showMobile);
    }
}
