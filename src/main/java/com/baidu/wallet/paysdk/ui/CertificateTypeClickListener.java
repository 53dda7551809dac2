/*
 * Opens the certificate-type picker on the bind-card screen. The five show flags record which
 * input rows the screen displays; they are not read here but travel into
 * CertificateTypeSelectListener, which needs them to rebuild the keyboard's next-field target
 * after a choice.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.paysdk.ui.widget.CertificateTypeDialog;

class CertificateTypeClickListener implements View.OnClickListener {
    final BindCardImplActivity activity;
    final boolean showIdCard;
    final boolean showCvv2;
    final boolean showDate;
    final boolean showTrueName;
    final boolean showMobile;

    CertificateTypeClickListener(BindCardImplActivity activity, boolean showIdCard, boolean showCvv2, boolean showDate, boolean showTrueName, boolean showMobile) {
        this.activity = activity;
        this.showIdCard = showIdCard;
        this.showCvv2 = showCvv2;
        this.showDate = showDate;
        this.showTrueName = showTrueName;
        this.showMobile = showMobile;
    }

    public void onClick(View view) {
        // The focused field's secure keyboard is hidden first so it does not stay over the picker.
        if(this.activity.getFocusedEditText() != null) {
            this.activity.mScrollView.dismissKeyBoard((SafeKeyBoardEditText)this.activity.getFocusedEditText());
        }

        // Any picker already open is dismissed before a new one replaces it in the shared activity
        // field, so only one is shown at a time.
        if(this.activity.mCertificateTypeDialog != null) {
            this.activity.mCertificateTypeDialog.dismiss();
        }

        this.activity.mCertificateTypeDialog = new CertificateTypeDialog(view, BindCardImplActivity.getCertificateMenuItems(this.activity, this.activity.mCertificateType, this.activity.mBindCardController.getCertificateTypes()));
        this.activity.mCertificateTypeDialog.setOnCertificateSelectedListener(new CertificateTypeSelectListener(this));
        this.activity.mCertificateTypeDialog.show();
    }
}
