/*
 * Applies a chosen certificate type: closes the picker, stores the type on both the activity and
 * its controller, and updates the ID input area and its label to match. The ID field's secure
 * keyboard is re-wired only when the ID row is shown and the field is still enabled after the
 * update.
 */
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.paysdk.datamodel.GetCardInfoResponse;
import com.baidu.wallet.paysdk.ui.widget.CertificateMenuView;

class CertificateTypeSelectListener implements CertificateMenuView.OnCertificateSelectedListener {
    final CertificateTypeClickListener clickListener;

    CertificateTypeSelectListener(CertificateTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCertificateSelected(GetCardInfoResponse.CertificateTypeInfo info) {
        this.clickListener.activity.mCertificateTypeDialog.dismiss();
        this.clickListener.activity.mCertificateType = info;
        this.clickListener.activity.mBindCardController.setCertificateType(info);
        // The input status is looked up for the type just stored on the activity, so that
        // assignment must come before this call.
        this.clickListener.activity.mUserInfoView.setIdInputAreaStatus(this.clickListener.activity.mBindCardController.getIdInputStatus(this.clickListener.activity.mCertificateType), false);
        this.clickListener.activity.mUserInfoView.updateCertificateType(info);
        if(this.clickListener.showIdCard) {
            if(this.clickListener.activity.mUserInfoView.getIdEditText().isEnabled()) {
                // The flag array is ordered cvv2, date, true name, ID card, mobile; keep this
                // order when adding or moving rows.
                this.clickListener.activity.mUserInfoView.getIdEditText().initSafeKeyBoardParams(this.clickListener.activity.mRootView, this.clickListener.activity.mScrollView, BindCardImplActivity.getNextFocusView(this.clickListener.activity, 3, new boolean[]{this.clickListener.showCvv2, this.clickListener.showDate, this.clickListener.showTrueName, this.clickListener.showIdCard, this.clickListener.showMobile}), false);
            }
        }

    }
}
