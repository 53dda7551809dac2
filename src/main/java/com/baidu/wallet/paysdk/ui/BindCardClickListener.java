/*
 * Click handler that starts the card-binding flow of the BaiduPay singleton, passing the
 * PwdManagerActivity's mContext and a null second argument.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;

import com.baidu.wallet.paysdk.api.BaiduPay;

class BindCardClickListener implements View.OnClickListener {
    final PwdManagerActivity activity;

    BindCardClickListener(PwdManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaiduPay.getInstance().doBindCard(this.activity.mContext, null);
    }
}
